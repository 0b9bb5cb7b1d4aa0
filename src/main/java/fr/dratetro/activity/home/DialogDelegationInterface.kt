/*
 * Declares the dialog calls the root screen makes. Each takes the Context to show the dialog in,
 * except the update dialog, which takes an Activity. The lambdas passed are the dialog's
 * positive-click and cancel callbacks.
 */
package fr.dratetro.activity.home

import android.app.Activity
import android.content.Context
import co.belrovel.android.models.result.CheckAppUpdateResult

/**
 * The dialogs the root screen shows through its DialogDelegation.
 */
internal interface DialogDelegationInterface {
    fun showLoggedOutDialog(context: Context, positiveClick: () -> Unit, cancel: () -> Unit)
    fun showErrorOfferNotFoundDialog(context: Context)
    fun showUpdateDialog(activity: Activity, updateResult: CheckAppUpdateResult)
    fun showSessionExpiredDialog(context: Context, partnerName: String, positiveClick: () -> Unit, cancel: () -> Unit)
    fun showRetryDialog(context: Context, positiveClick: () -> Unit, cancel: () -> Unit)
    fun dismissDialog()
    /**
     * The permission dialog takes only a positive callback. The logged-out, session-expired, retry
     * and cancellable dialogs each also take a cancel callback.
     */
    fun showPermissionDialog(context: Context, positiveClick: () -> Unit)
    fun showErrorOfferDialog(context: Context)
    fun showErrorDialog(context: Context)
    fun showCancellableDialog(context: Context, positiveClick: () -> Unit, cancel: () -> Unit)
}
