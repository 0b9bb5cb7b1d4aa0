/*
 * Closed set of navigation targets, each carrying an Activity, so a `when` over them can be
 * exhaustive.
 */
package fr.dratetro.activity.home

import android.app.Activity

sealed class NavigationEvent {
    data class NavigateToSignIn(val activity: Activity) : NavigationEvent()

    data class NavigateToSignUp(val activity: Activity) : NavigationEvent()

    data class NavigateToConnexion(val activity: Activity) : NavigationEvent()
}
