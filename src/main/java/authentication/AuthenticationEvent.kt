/*
 * Each sign-in variant carries what its path needs from the UI: the Facebook and Google variants
 * each bring a Compose activity-result launcher typed for that provider's contract, while the
 * partner variant brings none. All three hold the Activity only through a nullable WeakReference,
 * so a retained event cannot keep it alive. The remaining objects carry no data and name dialog,
 * bottom-sheet and screen-tracking actions.
 */
package authentication

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import co.belrovel.android.features.authentication.model.AuthenticationProvider
import com.facebook.CallbackManager
import java.lang.ref.WeakReference

/**
 * List of events that can be triggered during the authentication workflow.
 */
sealed interface AuthenticationEvent {

    /**
     * Carries an activity result's request code, result code and Intent, which may be null.
     */
    data class OnActivityResult(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?,
    ) : AuthenticationEvent

    /**
     * Signals a cancelled result with no codes or Intent, unlike OnActivityResult.
     */
    data object OnActivityResultCanceled : AuthenticationEvent

    data class AuthenticateWithFacebookProvider(
        val authenticationProvider: AuthenticationProvider.Facebook,
        val launcher: ManagedActivityResultLauncher<Collection<String>, CallbackManager.ActivityResultParameters>,
        val currentActivityReference: WeakReference<Activity>?,
    ) : AuthenticationEvent

    data class AuthenticateWithGoogleProvider(
        val authenticationProvider: AuthenticationProvider.Google,
        val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        val currentActivityReference: WeakReference<Activity>?,
    ) : AuthenticationEvent

    data class AuthenticateWithPartnerProvider(
        val authenticationProvider: AuthenticationProvider.Partner,
        val currentActivityReference: WeakReference<Activity>?,
    ) : AuthenticationEvent

    data object OnSocialLoginMigrationBottomSheetDismiss : AuthenticationEvent

    data object TrackScreen : AuthenticationEvent

    data object DismissErrorDialog : AuthenticationEvent

    data object ConfirmErrorDialog : AuthenticationEvent
}
