package co.belrovel.android.common.extensions

/**
 * A text block's HTML as the smart reader's page puts it in its own styled div: the block's markup is kept, its
 * scripts and inline styles are dropped (the page sets each block's font, colour and size from the article's
 * branding and the reader's settings).
 */
fun String.cleanArticleHtml(): String =
    replace(Regex("(?is)<script\\b.*?</script>"), "")
        .replace(Regex("(?i)\\sstyle\\s*=\\s*(\"[^\"]*\"|'[^']*')"), "")
