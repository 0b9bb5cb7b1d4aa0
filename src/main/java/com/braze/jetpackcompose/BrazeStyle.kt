/*
 * Declares composition locals giving content card list and card styling; composables read these
 * defaults when no provider supplies a value.
 */
package com.braze.jetpackcompose

import androidx.compose.runtime.compositionLocalOf
import com.braze.jetpackcompose.contentcards.styling.ContentCardListStyling
import com.braze.jetpackcompose.contentcards.styling.ContentCardStyling

val LocalContentCardListStyling = compositionLocalOf {
    ContentCardListStyling()
}
val LocalContentCardStyling = compositionLocalOf {
    ContentCardStyling()
}
