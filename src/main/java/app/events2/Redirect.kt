/*
 * Two singleton redirect targets: the next screen or push-notification activation.
 */
package app.events2

sealed interface Redirect {
    data object RedirectToNextScreen : Redirect
    data object OnActivatePushNotifications : Redirect
}
