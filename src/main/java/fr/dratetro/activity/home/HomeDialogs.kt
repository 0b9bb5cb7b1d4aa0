/*
 * Contract for the home screen's dialogs. Most methods take a Context and run the given lambdas
 * when the user makes the positive or cancel choice. The update dialog instead needs an Activity
 * and the update-check result. dismissDialog takes no arguments, so an implementation has to keep
 * its own reference to any dialog it can close.
 */
package fr.dratetro.activity.home

import android.app.Activity
import android.content.Context
import co.belrovel.android.models.result.CheckAppUpdateResult

interface HomeDialogs {
    fun showCancellableDialog(context: Context, positiveClick: () -> Unit, cancel: () -> Unit)
    fun showRetryDialog(context: Context, positiveClick: () -> Unit, cancel: () -> Unit)
    fun showErrorDialog(context: Context)
    fun showPermissionDialog(context: Context, positiveClick: () -> Unit)
    fun showSettingsDialog(context: Context)
    fun showInfoDialog(context: Context)
    fun showUpdateDialog(activity: Activity, updateResult: CheckAppUpdateResult)
    fun showPartnerDialog(context: Context, partnerName: String, positiveClick: () -> Unit, cancel: () -> Unit)
    fun showConfirmDialog(context: Context, positiveClick: () -> Unit, cancel: () -> Unit)
    fun dismissDialog()
}
