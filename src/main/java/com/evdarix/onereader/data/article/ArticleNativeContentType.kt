package com.evdarix.onereader.data.article

/** Kind of a text block of a native article; each kind has its own text style. */
enum class ArticleNativeContentType {
    PARAGRAPH, DROP_CAP, HEADING, INTERTITLE, QUOTE, QUOTE_AUTHOR, QUESTION, ANSWER, NOTE, SUB_THEME, SECTION
}
