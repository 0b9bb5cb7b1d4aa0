package home

import androidx.annotation.StringRes
import co.belrovel.android.model.Topic

/**
 * The tabs of the home screen (MyHomeViewModel): the followed content first, one tab per followed
 * topic, then the extra tab that opens the interests. [params] are the analytics properties the
 * tab's events carry. The screen's tab clicks carry them ([app.screen.events.ScreenEvent.OnTabClick]).
 */
sealed class HomeTab {
    abstract val params: Map<String, String>

    data class FollowedTab(
        @StringRes val titleRes: Int,
        override val params: Map<String, String>,
    ) : HomeTab()

    data class TopicTab(
        val topic: Topic,
        override val params: Map<String, String>,
    ) : HomeTab()

    data object ExtraTab : HomeTab() {
        override val params: Map<String, String> = emptyMap()
    }
}
