/*
 * Launches and hosts the media page screen. Callers use start, which packs the page id and two
 * optional publication ids into intent extras. onCreate renders the screen inside the app theme
 * and turns its navigation events into finishing the activity or opening an offer. onResume
 * records a screen view.
 */
package co.belrovel.android.features.mediapage

import app.analytics.AnalyticScreens
import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.mediapage.screen.MediaPageScreen
import co.belrovel.android.model.OfferContextType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import mediapage.MediaPageNavigation
import app.navigation4.OfferNavigator

@AndroidEntryPoint
class MediaPageActivity : Hilt_MediaPageActivity() {
    @Inject
    lateinit var segmentTracker: AnalyticsTracker

    @Inject
    lateinit var offerNavigator: OfferNavigator

    companion object {
        fun start(
            mediaPageId: Int,
            rootPublicationId: Int? = null,
            subEditionPublicationId: Int? = null,
            context: Context,
        ) {
            // The extra keys are plain strings, so the code that reads them must use the same
            // spelling; both publication ids may be null.
            val intent = Intent(context, MediaPageActivity::class.java)
            intent.putExtra("mediaPageId", mediaPageId)
            intent.putExtra("rootPublicationId", rootPublicationId)
            intent.putExtra("subEditionPublicationId", subEditionPublicationId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val supportFragmentManager = supportFragmentManager
                // Passes the activity's fragment manager into the screen; navigation events come
                // back through this lambda and are handled here.
                MediaPageScreen(fragmentManager = supportFragmentManager) { routeEvent ->
                    when (routeEvent) {
                        MediaPageNavigation.Back -> finish()
                        // Opens offers with this activity as the origin and tags them with the
                        // media page context.
                        MediaPageNavigation.OpenOffer -> offerNavigator.openOffer(
                            this,
                            OfferContextType.MediaPage
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this activity from another screen records a
        // fresh screen view.
        segmentTracker.trackScreen(AnalyticScreens.mediaPageScreen)
    }
}
