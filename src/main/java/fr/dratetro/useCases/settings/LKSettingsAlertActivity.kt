/*
 * Shows and edits the current user's mail and push choices for several newsletter channels.
 * onCreate takes a copy of the current user, builds a list of LKUserAlert rows from it with
 * rebuildAlerts, and passes that list to LKSettingsAlertController, whose adapter feeds the
 * RecyclerView. Each toggle returns through onClickUserAlertCommunication, which writes into the
 * copied user's newsletter fields, saves the user to currentUserPreferences and rebuilds the whole
 * list, so the "select all" row follows the individual rows. The edited user is sent to
 * userHandler.updateUser only from onPause, and only once a click has set hasChanges.
 */
package fr.dratetro.useCases.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import fr.dratetro.domain.model.CNUser
import fr.dratetro.model.LKUserAlert
import fr.dratetro.model.LKUserAlert.UserAlertType
import preferences.CurrentUserPreferences
import javax.inject.Inject

@AndroidEntryPoint
class LKSettingsAlertActivity : Hilt_LKSettingsAlertActivity(), OnClickSettingsAlertItemListener {

    /**
     * Null until onCreate, so calls made on it before then do nothing.
     */
    private var controller: LKSettingsAlertController? = null
    /**
     * One list reused for the activity's lifetime: rebuildAlerts clears and refills it, and the
     * same instance is then handed to the controller.
     */
    private var userAlerts: ArrayList<LKUserAlert>? = null
    /**
     * Set on every callback, including header clicks that change nothing, and never reset, so
     * every onPause after the first click sends an update.
     */
    private var hasChanges: Boolean = false
    /**
     * The user being edited, taken from userHandler.currentUser through copy(); null when there is
     * no current user.
     */
    private var user: CNUser? = null

    @Inject lateinit var userHandler: UserHandlerImpl
    @Inject lateinit var currentUserPreferences: CurrentUserPreferences

    /**
     * Returns true only when the three fixed channels are all on for the given column and the
     * personalized channel is either absent or on. For example, with personalized null and the
     * offers, partner and hebdo mail flags all true, MAIL gives true. A null user gives false.
     */
    private fun isNotificationTypeEnabled(type: NOTIFICATION_TYPE): Boolean {
        val theUser = user ?: return false
        if (type == NOTIFICATION_TYPE.MAIL) {
            return (
                theUser.newsletter.lekioskOffers.mail &&
                    theUser.newsletter.partnerOffers.mail &&
                    theUser.newsletter.hebdo.mail &&
                    theUser.newsletter.personalized?.mail != false
                )
        }
        return (
            theUser.newsletter.lekioskOffers.push &&
                theUser.newsletter.partnerOffers.push &&
                theUser.newsletter.hebdo.push &&
                theUser.newsletter.personalized?.push != false
            )
    }

    private fun rebuildAlerts() {
        // The list is cleared before the null check, so with no user the screen shows an empty
        // list.
        userAlerts?.clear()
        val theUser = user ?: return
        val mail = isNotificationTypeEnabled(NOTIFICATION_TYPE.MAIL)
        val push = isNotificationTypeEnabled(NOTIFICATION_TYPE.PUSH)

        // The header row's mail and push values are placeholders, because the controller draws
        // headers from the title only.
        userAlerts?.add(
            LKUserAlert(
                mail = false,
                push = false,
                title = getString(R.string.communication_user_alert),
                description = null,
                userAlertType = UserAlertType.AlertCommunicationHeader,
            ),
        )
        // The "select all" state comes from isNotificationTypeEnabled, so it is on only while
        // every row below it is on in that column.
        userAlerts?.add(
            LKUserAlert(
                mail = mail,
                push = push,
                title = getString(R.string.user_alert_select_all),
                description = null,
                userAlertType = UserAlertType.AlertAllCommunication,
            ),
        )
        userAlerts?.add(
            LKUserAlert(
                mail = theUser.newsletter.lekioskOffers.mail,
                push = theUser.newsletter.lekioskOffers.push,
                title = getString(R.string.user_alert_belrovel_offer_title),
                description = getString(R.string.user_alert_belrovel_offer_description),
                userAlertType = UserAlertType.AlertCommunicationOffers,
            ),
        )
        userAlerts?.add(
            LKUserAlert(
                mail = theUser.newsletter.partnerOffers.mail,
                push = theUser.newsletter.partnerOffers.push,
                title = getString(R.string.user_alert_partner_offers_title),
                description = getString(R.string.user_alert_partner_offers_description),
                userAlertType = UserAlertType.AlertCommunicationPartner,
            ),
        )
        userAlerts?.add(
            LKUserAlert(
                mail = theUser.newsletter.hebdo.mail,
                push = theUser.newsletter.hebdo.push,
                title = getString(R.string.user_alert_newsletter_title),
                description = getString(R.string.user_alert_newsletter_description),
                userAlertType = UserAlertType.AlertCommunicationNewsletter,
            ),
        )
        // The personalized row exists only when the user has that newsletter, which matches the
        // null handling in isNotificationTypeEnabled and in the select-all branch.
        theUser.newsletter.personalized?.let {
            userAlerts?.add(
                LKUserAlert(
                    mail = it.mail,
                    push = it.push,
                    title = getString(R.string.newsletter_personalized),
                    description = getString(R.string.notifications_newsletter_personalized),
                    userAlertType = UserAlertType.AlertCommunicationPersonalizedNewsletter,
                ),
            )
        }
    }

    /**
     * notificationType matters only for AlertAllCommunication. For a single channel row, both mail
     * and push are written from the values passed in.
     */
    override fun onClickUserAlertCommunication(type: UserAlertType?, notificationType: NOTIFICATION_TYPE, mail: Boolean, push: Boolean) {

        hasChanges = true

        user?.let { theUser ->
            when (type) {
                UserAlertType.AlertCommunicationOffers -> {
                    theUser.newsletter.lekioskOffers.mail = mail
                    theUser.newsletter.lekioskOffers.push = push
                }
                UserAlertType.AlertCommunicationPartner -> {
                    theUser.newsletter.partnerOffers.mail = mail
                    theUser.newsletter.partnerOffers.push = push
                }
                UserAlertType.AlertCommunicationNewsletter -> {
                    theUser.newsletter.hebdo.mail = mail
                    theUser.newsletter.hebdo.push = push
                }
                // Select all changes only the column that was tapped, so for MAIL the push flags
                // keep their values.
                UserAlertType.AlertAllCommunication -> {
                    when (notificationType) {
                        NOTIFICATION_TYPE.MAIL -> {
                            theUser.newsletter.lekioskOffers.mail = mail
                            theUser.newsletter.partnerOffers.mail = mail
                            theUser.newsletter.hebdo.mail = mail
                            // The safe call skips the personalized channel when the user has none.
                            theUser.newsletter.personalized?.mail = mail
                        }
                        NOTIFICATION_TYPE.PUSH -> {
                            theUser.newsletter.lekioskOffers.push = push
                            theUser.newsletter.partnerOffers.push = push
                            theUser.newsletter.hebdo.push = push
                            theUser.newsletter.personalized?.push = push
                        }
                    }
                }
                UserAlertType.AlertCommunicationPersonalizedNewsletter -> {
                    theUser.newsletter.personalized?.mail = mail
                    theUser.newsletter.personalized?.push = push
                }
                else -> {
                    // Ignore header
                }
            }

            // Saving happens inside let, so nothing is saved when user is null. It runs on every
            // click, while the server update waits for onPause.
            currentUserPreferences.saveUser(theUser)
        }

        // The list is rebuilt even when user is null, so the displayed rows always come from the
        // user's state and not from the tapped row.
        rebuildAlerts()
        controller?.setData(userAlerts)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings_alert)
        title = getString(R.string.settings_alerts)

        userAlerts = ArrayList()
        controller = LKSettingsAlertController(this)

        // The !! throws if the layout has no view with this id.
        val recyclerView = findViewById<RecyclerView>(R.id.settings_alert_recyclerview)!!
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = controller?.adapter

        // Taken before the first rebuildAlerts, which needs user to produce any rows.
        user = userHandler.currentUser?.copy()

        rebuildAlerts()
        controller?.setData(userAlerts)
    }

    override fun onPause() {
        super.onPause()
        // hasChanges is not cleared here, so later pauses send the same user again.
        if (hasChanges) {
            userHandler.updateUser(user)
        }
    }

    /**
     * Tells the select-all handling which column, mail or push, was tapped.
     */
    enum class NOTIFICATION_TYPE {
        MAIL,
        PUSH,
    }
}
