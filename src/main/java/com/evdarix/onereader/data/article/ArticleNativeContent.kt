/*
 * Sealed root, so every native article content subtype is known at compile time.
 */
package com.evdarix.onereader.data.article

sealed class ArticleNativeContent
