package home

import androidx.annotation.StringRes
import co.belrovel.android.model.Topic
import uitext.UiText

/**
 * The tabs of the home screen (MyHomeViewModel): the followed content first, one tab per followed
 * topic, then the extra tab that opens the interests. [params] are the analytics properties the
 * tab's events carry. The screen's tab clicks carry them ([app.screen.events.ScreenEvent.OnTabClick]).
 * [title] is the tab's label: the followed tab's string, the topic's name; the extra tab has none
 * (the screen shows it as the tab row's trailing action).
 */
sealed class HomeTab {
    abstract val params: Map<String, String>
    abstract val title: UiText

    data class FollowedTab(
        @StringRes val titleRes: Int,
        override val params: Map<String, String>,
    ) : HomeTab() {
        override val title: UiText get() = UiText.Resource(titleRes)
    }

    data class TopicTab(
        val topic: Topic,
        override val params: Map<String, String>,
    ) : HomeTab() {
        override val title: UiText get() = UiText.Dynamic(UiText.Dynamic.Content(topic.name))
    }

    data object ExtraTab : HomeTab() {
        override val params: Map<String, String> = emptyMap()
        override val title: UiText = UiText.Empty
    }
}
