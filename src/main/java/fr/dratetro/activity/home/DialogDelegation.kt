/*
 * Builds and shows the home screen's dialogs for a given context or activity. Most of them
 * (logout, session expiry, retry, offer errors, connection failure) go through
 * DialogUtils.showDialog with resource strings and the caller's callbacks. The update prompt is
 * built with AlertDialogBuilder and can send the user to the Play Store. The only state kept is
 * the progress dialog opened by showErrorDialog, which dismissDialog cancels and clears. Call
 * dismissDialog before opening another one, because a second showErrorDialog overwrites the
 * reference and the earlier dialog can then no longer be closed through this class.
 */
package fr.dratetro.activity.home

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.dialog.DialogUtils
import co.belrovel.android.models.result.CheckAppUpdateResult
import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.utils.DeviceInfo
import fr.dratetro.utils.SupportInfo

internal class DialogDelegation : DialogDelegationInterface {

    /**
     * Holds only the dialog opened by showErrorDialog. It is null before that call and after
     * dismissDialog.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Has no title and a single OK button that runs positiveClick. cancel is passed as doOnCancel,
     * so it runs when the dialog is cancelled instead of confirmed.
     */
    override fun showLoggedOutDialog(
        context: Context,
        positiveClick: () -> Unit,
        cancel: () -> Unit,
    ) {
        DialogUtils.showDialog(
            context = context,
            title = null,
            message = context.getString(R.string.too_many_devices_logout_message),
            positiveButton = context.getString(R.string.OK),
            positiveOnClick = positiveClick,
            doOnCancel = cancel,
        )
    }

    /**
     * The message is formatted with the support email. Both buttons are shown, but the positive
     * handler is empty and no caller callback is passed, so nothing outside this dialog reacts to
     * the choice.
     */
    override fun showErrorOfferNotFoundDialog(context: Context) {
        DialogUtils.showDialog(
            context = context,
            title = context.getString(R.string.offer_not_found_title),
            message = context.getString(R.string.offer_not_found_message, SupportInfo.supportEmail),
            positiveButton = context.getString(R.string.offer_not_found_primary_action),
            negativeButton = context.getString(R.string.offer_not_found_secondary_action),
            positiveOnClick = {},
        )
    }

    /**
     * Shows the update prompt for any result except DoNothing. The positive button always leads to
     * the Play Store, and updateResult decides whether a decline button and cancellation are
     * offered.
     */
    override fun showUpdateDialog(activity: Activity, updateResult: CheckAppUpdateResult) {
        when (updateResult) {

            // Returns before any builder is created, so no dialog appears.
            CheckAppUpdateResult.DoNothing -> {
                return
            }
            else -> {
            }
        }
        val builder = AlertDialogBuilder(activity)
        builder.setTitle(activity.getString(R.string.update_version_title))
        builder.setMessage(activity.getString(R.string.update_version_description))
        builder.setPositiveButton(
            activity.getString(R.string.update_version_ok_button),
        ) { dialog, id -> openPlayStore(activity, dialog, id) }

        // For a mandatory upgrade there is no negative button. The dialog is made non-cancellable
        // only while the network is available; offline, the builder's default cancel behaviour is
        // left as it is.
        if (updateResult == CheckAppUpdateResult.MandatoryUpgrade) {
            if (DeviceInfo.INSTANCE.isNetworkAvailable()) {
                builder.setCancelable(false)
            }
        } else {
            // For an optional update, the negative button just cancels the dialog and the user
            // stays in the app.
            builder.setNegativeButton(R.string.update_version_notok_button) { dialog, id ->
                cancelDialog(
                    dialog,
                    id,
                )
            }
        }
        builder.show()
    }

    /**
     * First tries the store app through the market scheme and finishes the activity once that
     * launch succeeds. If no app handles the scheme, it opens the store's web page instead and
     * leaves the activity running.
     */
    private fun openPlayStore(activity: Activity, di: DialogInterface, i: Int) {
        val appPackageName = activity.packageName
        try {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName"),
                ),
            )
            activity.finish()
        } catch (anfe: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName"),
                ),
            )
        }
    }

    /**
     * Has the DialogInterface click-listener shape, so it can be passed as the negative button
     * handler.
     */
    private fun cancelDialog(di: DialogInterface, i: Int) {
        di.cancel()
    }

    /**
     * partnerName is inserted into the message. The reconnect button runs positiveClick and
     * cancelling runs cancel.
     */
    override fun showSessionExpiredDialog(
        context: Context,
        partnerName: String,
        positiveClick: () -> Unit,
        cancel: () -> Unit,
    ) {
        DialogUtils.showDialog(
            context = context,
            title = context.getString(R.string.partner_session_expired_title),
            message = context.getString(
                R.string.partner_session_expired_message,
                partnerName,
            ),
            positiveButton = context.getString(R.string.partner_session_expired_reconnect),
            positiveOnClick = positiveClick,
            doOnCancel = cancel,
        )
    }

    /**
     * The caller's positiveClick is the action behind the close-labelled button, and cancel is run
     * on cancellation.
     */
    override fun showRetryDialog(
        context: Context,
        positiveClick: () -> Unit,
        cancel: () -> Unit,
    ) {
        DialogUtils.showDialog(
            context = context,
            title = context.getString(R.string.partner_error_title),
            message = context.getString(R.string.partner_error_description),
            positiveButton = context.getString(R.string.common_button_close),
            positiveOnClick = positiveClick,
            doOnCancel = cancel,
        )
    }

    /**
     * Does nothing when no progress dialog is held. Clearing the field after cancel stops a later
     * call from cancelling the same dialog again.
     */
    override fun dismissDialog() {
        progressDialog?.cancel()
        progressDialog = null
    }

    /**
     * Only the positive button gets a caller action. The negative button has no handler passed
     * here and no cancel callback is wired.
     */
    override fun showPermissionDialog(context: Context, positiveClick: () -> Unit) {
        DialogUtils.showDialog(
            context = context,
            title = context.getString(R.string.failed_to_fetch_offers_network_error_title),
            message = context.getString(R.string.failed_to_fetch_offers_network_error_message),
            positiveButton = context.getString(R.string.failed_to_fetch_offers_network_error_primary_action),
            negativeButton = context.getString(R.string.failed_to_fetch_offers_network_error_secondary_action),
            positiveOnClick = positiveClick,
        )
    }

    /**
     * The message includes the support email. As with the offer-not-found dialog, the positive
     * handler is empty and the caller supplies no action.
     */
    override fun showErrorOfferDialog(context: Context) {
        DialogUtils.showDialog(
            context = context,
            title = context.getString(R.string.failed_to_fetch_offers_title),
            message = context.getString(
                R.string.failed_to_fetch_offers_message,
                SupportInfo.supportEmail,
            ),
            positiveButton = context.getString(R.string.failed_to_fetch_offers_primary_action),
            negativeButton = context.getString(R.string.failed_to_fetch_offers_secondary_action),
            positiveOnClick = {},
        )
    }

    /**
     * Shows an indeterminate, non-cancellable waiting dialog in the LKProgressDialog style and
     * stores it. The user cannot close it, so only dismissDialog removes it.
     */
    override fun showErrorDialog(context: Context) {
        progressDialog = ProgressDialog(context, R.style.LKProgressDialog).apply {
            setTitle(context.getString(R.string.crosspro_waiting_title))

            setMessage(context.getString(R.string.crosspro_waiting_message))
            isIndeterminate = true
            setCancelable(false)
            show()
        }
    }

    /**
     * A connection-failure prompt whose retry button runs positiveClick and whose cancellation
     * runs cancel.
     */
    override fun showCancellableDialog(
        context: Context,
        positiveClick: () -> Unit,
        cancel: () -> Unit,
    ) {
        DialogUtils.showDialog(
            context = context,
            title = context.getString(R.string.crosspro_connection_fail),
            message = context.getString(R.string.crosspro_connection_retry),
            positiveButton = context.getString(R.string.common_alert_button_retry),
            positiveOnClick = positiveClick,
            doOnCancel = cancel,
        )
    }
}
