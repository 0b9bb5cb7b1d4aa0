package uitext

import androidx.annotation.StringRes
import co.belrovel.android.models.I18nString

/**
 * A text for the UI, resolved with a context (`text.resolveAll`): a string resource, a text that
 * came with the content (its raw value and its translation key), or no text at all.
 */
sealed class UiText {
    data class Resource(@StringRes val resId: Int) : UiText()

    data class Dynamic(val content: Content) : UiText() {
        /** The content's text as the backend sends it. */
        data class Content(val text: I18nString)
    }

    data object Empty : UiText()
}
