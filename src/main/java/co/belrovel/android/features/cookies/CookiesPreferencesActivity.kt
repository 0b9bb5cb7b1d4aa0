/*
 * Shows the cookie preferences screen in Compose and routes its actions. start puts a navigation
 * target into the launch intent; onCreate reads it back, falling back to Default, and passes it to
 * an assisted Hilt view model factory. Screen actions come back through handleNavEvents, which
 * either closes the activity or opens a link in another app.
 */
package co.belrovel.android.features.cookies

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import co.belrovel.android.designsystem.theme.AppTheme
import app.cookies.ui.CookiesDetailAction
import co.belrovel.android.ui.component.edgeToEdgeFullTransparency
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import app.cookies.CookiesNavigationTarget

@AndroidEntryPoint
class CookiesPreferencesActivity : Hilt_CookiesPreferencesActivity() {

    companion object {
        fun start(
            context: Context,
            cookiesPreferencesContext: CookiesNavigationTarget = CookiesNavigationTarget.Default,
        ) {
            // The extra key must match the one read in onCreate.
            Intent(context, CookiesPreferencesActivity::class.java)
                .putExtra("cookiesPreferencesContextKey", cookiesPreferencesContext)
                .also(context::startActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edgeToEdgeFullTransparency()
        setContent {
            AppTheme {
                // A missing extra gives Default, the same value start uses when no target is
                // passed.
                val preferencesContext =
                    intent.extras?.getParcelable<CookiesNavigationTarget>("cookiesPreferencesContextKey")
                        ?: CookiesNavigationTarget.Default
                CookiesPreferencesScreen(
                    viewModel = hiltViewModel<CookiesPreferencesViewModel, CookiesPreferencesViewModel.Factory> {
                        it.create(preferencesContext)
                    },
                    onNavigate = remember(this@CookiesPreferencesActivity) {
                        this@CookiesPreferencesActivity::handleNavEvents
                    },
                )
            }
        }
    }

    private fun handleNavEvents(navEvent: CookiesDetailAction) {
        when (navEvent) {
            CookiesDetailAction.Back -> finish()
            is CookiesDetailAction.LearnMoreAboutCookies -> {
                openUrl(navEvent.url)
            }
        }
    }

    private fun openUrl(url: String) {
        try {
            // With no app able to view the URI, startActivity throws; the catch logs it and keeps
            // the screen open.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Logger.d("Unable to open url: $url")
        }
    }
}
