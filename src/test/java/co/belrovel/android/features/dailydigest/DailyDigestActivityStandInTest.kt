package co.belrovel.android.features.dailydigest

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.util.formatNow
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.data.repository.RemoteConfigRepositoryImpl
import co.belrovel.android.domain.usecase.GetReviewsUseCase
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.DataContentRepositoryImpl
import co.belrovel.android.networking.shownTexts
import co.belrovel.android.networking.waitFor
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The explore tab's daily digest: the reviews the stand-in server serves, through the use case the
 * explore screen uses, open DailyDigestActivity as ExploreFragment starts it; its summary shows the
 * first reviews' titles and summaries on their cards.
 */
@RunWith(RobolectricTestRunner::class)
class DailyDigestActivityStandInTest {

    @Test
    fun digestOpensOnTheServedReviews() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val backend = StandInBackend(app)
        try {
            val reviews = runBlocking {
                GetReviewsUseCase(
                    DataContentRepositoryImpl(backend.users(), backend.cache),
                    RemoteConfigRepositoryImpl(GsonBuilder()),
                    Dispatchers.IO,
                )(CacheStrategy.NETWORK_ONLY).first()
            }.getOrThrow()
            assertTrue("no review served", reviews.size >= 2)

            // As ExploreFragment does on ScreenEvent.OpenDailyDigest, from the screen that hosts it.
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            DailyDigestActivity.start(
                context = host,
                reviews = reviews,
                bannerTitleKey = RawStringOrStringRes.StringKey(key = "dailyDigest.title"),
                bannerSubtitleKey = RawStringOrStringRes.StringKey(key = "dailyDigest.description"),
                releaseDate = formatNow("d MMM"),
            )
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(DailyDigestActivity::class.java.name, intent.component?.className)

            val activity = Robolectric.buildActivity(DailyDigestActivity::class.java, intent).setup().get()
            // The pager composes the current card and the next one.
            val expected = reviews.take(2).flatMap { listOf(it.title, it.summary) }
            waitFor { shownTexts(activity.window.decorView).containsAll(expected) }
            val shown = shownTexts(activity.window.decorView)
            expected.forEach { assertTrue("$it not shown in $shown", it in shown) }
        } finally {
            backend.stop()
        }
    }
}
