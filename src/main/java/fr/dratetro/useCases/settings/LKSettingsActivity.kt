/*
 * Shows the settings screen as a list and opens the matching sub-screen, email, dialog or
 * clipboard action when an item is tapped. setupEntries fills entryStates with one visibility flag
 * per LKSettingsEntry, based on preferences, build type, login kind, offer and locale count.
 * onCreate hands that map to LKSettingsController, whose adapter feeds the RecyclerView, and taps
 * come back through onClick. A serialized "DeepLink" extra is read only after the list is in
 * place, and it can open a sub-screen straight away. The order matters: the binding is inflated
 * before setupEntries touches the disconnect button, and setupEntries runs before setData because
 * the map is null until then.
 */
package fr.dratetro.useCases.settings

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.analytics.AnalyticsScreen
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.developertools.ui.root.DeveloperSettingsActivity
import co.belrovel.android.features.profile.countries.CountriesSelectionActivity
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.handlers.LocaleHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.OptInType
import co.belrovel.android.preferences.TypedSharedPreferences

import dagger.hilt.android.AndroidEntryPoint

import fr.dratetro.R
import fr.dratetro.activity.AlertDialogBuilder
import fr.dratetro.activity.LKBaseActivity
import fr.dratetro.application.FlaggedIntent
import fr.dratetro.application.AppConfigurator
import fr.dratetro.databinding.ActivitySettingsBinding
import fr.dratetro.model.LKDeepLink
import fr.dratetro.useCases.settings.myAccount.SettingsAccountActivity
import fr.dratetro.useCases.settings.optins.SettingsOptinsActivity
import fr.dratetro.useCases.settings.promoCode.LKSettingsPromoCodeActivity
import fr.dratetro.useCases.settings.subscriptions.SettingsSubscriptionsActivity
import fr.dratetro.useCases.storageSettings.LKManageStorageActivity
import fr.dratetro.utils.DeviceUtils
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.utils.AppUtils
import fr.dratetro.utils.LKUtils
import fr.dratetro.utils.SupportInfo

import javax.inject.Inject

import logging.Logger

import app.crashlytics.CrashlyticsLogger

import tracking.Tracker

/**
 * Activity used for displaying a settings list.
 */
@AndroidEntryPoint
class LKSettingsActivity : Hilt_LKSettingsActivity(), OnClickSettingsItemListener {

    /**
     * Inflated by the delegate; onCreate sets its root as the content view before setupEntries
     * reads disconnectButton from it.
     */
    private val binding: ActivitySettingsBinding by viewBinding(CreateMethod.INFLATE)
    private var controller: LKSettingsController? = null

    /**
     * Stays null until setupEntries runs, and then holds a flag for every entry. The same map is
     * given to the controller, so later changes go through this reference.
     */
    private var entryStates: MutableMap<LKSettingsEntry, Boolean>? = null

    @Inject
    lateinit var authenticationHandler: AuthenticationHandler

    @Inject
    lateinit var userHandler: UserHandlerImpl

    @Inject
    lateinit var profileHandler: ProfileHandler

    @Inject
    lateinit var localesHandler: LocaleHandler

    @Inject
    lateinit var storeHandler: StoresHandlerImpl

    @Inject
    lateinit var userSharedPreferences: TypedSharedPreferences

    @Inject
    lateinit var appConfigHandler: AppConfigHandler

    // Every entry starts visible, then entries that don't apply to the current user are hidden.
    private fun setupEntries() {
        entryStates = mutableMapOf<LKSettingsEntry, Boolean>()
        LKSettingsEntry.values().forEach {
            entryStates?.put(it, true)
        }
        // The default reading type entry is shown only when this preference reads true.
        if (!LKUserPreferences.getBoolean("pref_key_feature_default_reading_type")) {
            entryStates?.put(LKSettingsEntry.DEFAULT_READING_TYPE, false)
        }
        // Developer settings are hidden only in production builds without the dev panel enabled;
        // every other build type keeps the entry.
        if (AppConfigurator.getInstance().buildType == AppConfigurator.BuildType.PRODUCTION) {
            if (!LKUserPreferences.isDevPanelEnabled()) {
                entryStates?.put(LKSettingsEntry.DEVELOPER_SETTINGS, false)
            }
        }
        // Logged-out users lose every account-bound entry, including the storage, subscriptions
        // and opt-in screens.
        if (!userHandler.isLoggedIn()) {
            entryStates?.put(LKSettingsEntry.MANAGE_STORAGE, false)
            entryStates?.put(LKSettingsEntry.MANAGE_ACCOUNT, false)
            entryStates?.put(LKSettingsEntry.USER_ID_TITLE, false)
            entryStates?.put(LKSettingsEntry.MANAGE_SUBSCRIPTIONS, false)
            entryStates?.put(LKSettingsEntry.NOTIFICATIONS, false)
            entryStates?.put(LKSettingsEntry.NEWSLETTERS, false)
        } else {
            // A user with the unlimited offer gets the whole promo code section hidden, both its
            // title and its children.
            if (userHandler.hasUnlimitedOffer()) {
                setPromoCodeEntriesEnabled(false)
            }
        }

        // This check does not depend on the login check above, so it can hide account,
        // notification and newsletter entries a second time. It also decides whether the
        // disconnect button shows, and that button is the only way into the logout dialog here.
        if (userHandler.isTokenOrPartnerLogin()) {
            entryStates?.put(LKSettingsEntry.MANAGE_ACCOUNT, false)
            entryStates?.put(LKSettingsEntry.NOTIFICATIONS, false)
            entryStates?.put(LKSettingsEntry.NEWSLETTERS, false)
            binding.disconnectButton.visibility = View.VISIBLE
            binding.disconnectButton.setOnClickListener { showLogoutDialog() }
        } else {
            binding.disconnectButton.visibility = View.GONE
        }

        // Country choice is hidden if it is disabled or if fewer than two locales are available.
        // For example, one locale gives count 1, which is below 2, so the entry is hidden.
        if (!userHandler.countrySelectionEnabled.value || localesHandler.availableLocales.value.count() < 2) {
            entryStates?.put(LKSettingsEntry.MANAGE_COUNTRIES, false)
        }
    }

    /**
     * Sends to the same support address with the same generated body as contactCustomerCare; only
     * the subject, taken from the entry title, is different.
     */
    private fun openBugReport() {
        LKUtils.sendEmail(
            this,
            arrayOf(SupportInfo.supportEmail),
            LKSettingsEntry.DECLARE_A_BUG.title,
            AppUtils.buildSupportEmailBody(this)
        )
    }

    private fun contactCustomerCare() {
        LKUtils.sendEmail(
            this,
            arrayOf(SupportInfo.supportEmail),
            LKSettingsEntry.CONTACT_CUSTOMER_CARE.title,
            AppUtils.buildSupportEmailBody(this)
        )
    }

    /**
     * Picks a label and a value for the tapped entry: the user id comes from the current user, and
     * the profile id from the current value of the observed profile. Any other entry yields two
     * nulls.
     */
    private fun copyIdToClipboard(entry: LKSettingsEntry?) {
        val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        val (title, subtitle) = when (entry) {
            LKSettingsEntry.USER_ID_TITLE -> {
                Pair(getString(R.string.settings_user_id_title), userHandler.currentUser?.userId?.toString())
            }
            LKSettingsEntry.PROFILE_ID_TITLE -> {
                Pair(getString(R.string.settings_footer_profileId), profileHandler.observeProfile().value?.profileId?.toString())
            }
            else -> {
                Pair(null, null)
            }
        }

        // When the id is null (no user, no profile or another entry), nothing is copied and no
        // toast appears.
        subtitle?.let {
            val clip : ClipData = ClipData.newPlainText("copied id", subtitle)
            clipboard.setPrimaryClip(clip)
            // The toast shows the label and the copied id, for example "label: 12345".
            Toast.makeText(this, "$title: $subtitle", Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Cancel does nothing; the disconnect button calls onLogoutConfirm.
     */
    private fun showLogoutDialog() {
        val builder =
            AlertDialogBuilder(this).apply {
                setMessage(getString(R.string.menu_disconnect_alert_message))
                setTitle(getString(R.string.menu_disconnect_alert_title))
                setNegativeButton(getString(R.string.menu_disconnect_alert_btn_cancel)) { di, i ->
                    onLogoutCancel(
                        di,
                        i
                    )
                }
                setPositiveButton(getString(R.string.menu_disconnect_alert_btn_disconnect)) { di, i ->
                    onLogoutConfirm(
                        di,
                        i
                    )
                }
            }
        builder.show()
    }

    private fun onLogoutCancel(di: DialogInterface?, i: Int) {
        // no op
    }

    /**
     * The logout event is tracked before the session is cleared. The stored last login is then
     * removed and the screen closes, so it is not left showing data for a logged-out user.
     */
    private fun onLogoutConfirm(di: DialogInterface?, i: Int) {
        Tracker.trackEvent(AnalyticsEvent.logout())
        authenticationHandler.logout()
        LKUserPreferences.clearLastUserLogin()
        finish()
    }


    /**
     * Sets the flag of every entry whose parentEntry is TITLE_CODE_PROMO, then the flag of the
     * title itself. Replacing the value of an existing key while iterating does not change the
     * map's structure, so the iteration stays valid. If entryStates is still null, every call here
     * does nothing.
     */
    private fun setPromoCodeEntriesEnabled(enabled: Boolean) {
        val iterator = entryStates?.iterator()
        while (iterator?.hasNext() == true) {
            val entry = iterator.next()
            val parent = entry.key.parentEntry
            if (parent != null && parent == LKSettingsEntry.TITLE_CODE_PROMO) {
                entryStates?.put(entry.key, enabled)
            }
        }
        entryStates?.put(LKSettingsEntry.TITLE_CODE_PROMO, enabled)
    }

    /**
     * A promo code takes priority over the link type. For example, a link carrying a promo code
     * and type Countries opens only the promo code screen. Types without a case are ignored.
     */
    private fun handleDeepLink(lkDeepLink: LKDeepLink) {
        lkDeepLink.let { deepLink ->
            if (deepLink.promoCode != null) {
                openPromoCode(deepLink.promoCode!!)
            } else {
                when (deepLink.deepLinkType) {
                    LKDeepLink.LKDeepLinkType.Countries -> {
                        openCountries()
                    }
                    // Both account types pass the deep link on to the account screen, so that
                    // screen gets the detail.
                    LKDeepLink.LKDeepLinkType.Account, LKDeepLink.LKDeepLinkType.AccountPersonalData -> {
                        openAccountSettings(deepLink)
                    }
                    LKDeepLink.LKDeepLinkType.EmailNotification -> {
                        openOptins(OptInType.NEWSLETTERS.type)
                    }
                    LKDeepLink.LKDeepLinkType.PushNotifications -> {
                        openOptins(OptInType.NOTIFICATIONS.type)
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Marks this screen as not the home activity for LKBaseActivity.
        isHomeActivity = false

        setTitle(getString(R.string.settings_activity_title))
        // This activity is passed to the controller, and the controller's adapter is attached to a
        // vertical, non-reversed list.
        controller = LKSettingsController(this).apply {
            binding.recyclerView.setLayoutManager(
                LinearLayoutManager(
                    this@LKSettingsActivity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            binding.recyclerView.setAdapter(adapter)
        }
        // Must come before setData; otherwise the controller would receive null instead of the
        // flag map.
        setupEntries()
        controller?.setData(entryStates)

        (intent.getSerializableExtra("DeepLink") as? LKDeepLink)?.let { parameter ->
            Logger.debug("deepLink: %s", parameter.toString())
            // Runs after the list is set up, so any sub-screen opened by the link starts on top of
            // a fully built settings screen.
            handleDeepLink(parameter)
        }
    }

    override fun onResume() {
        super.onResume()

        // Tracked on every resume, so coming back from a sub-screen counts as another view of the
        // screen.
        Tracker.trackScreen(AnalyticsScreen.settings())
    }

    override fun onClick(entry: LKSettingsEntry?) {
        // The entry can be null. Null, and entries with no case here (such as section titles),
        // fall through to the empty else branch.
        when (entry) {
            LKSettingsEntry.DEFAULT_READING_TYPE -> {
                openDefaultReader()
            }
            LKSettingsEntry.MANAGE_ACCOUNT -> {
                openAccountSettings(null)
            }
            LKSettingsEntry.MANAGE_SUBSCRIPTIONS -> {
                openSubscriptions()
            }
            LKSettingsEntry.NOTIFICATIONS -> {
                openOptins(OptInType.NOTIFICATIONS.type)
            }
            LKSettingsEntry.NEWSLETTERS -> {
                openOptins(OptInType.NEWSLETTERS.type)
            }
            LKSettingsEntry.MANAGE_STORAGE -> {
                openManageStorage()
            }
            LKSettingsEntry.MANAGE_COUNTRIES -> {
                openCountries()
            }
            LKSettingsEntry.USE_PROMO_CODE -> {
                openPromoCode(null)
            }
            LKSettingsEntry.CONTACT_CUSTOMER_CARE -> {
                contactCustomerCare()
            }
            LKSettingsEntry.FAQ -> {
                openFaq()
            }
            LKSettingsEntry.DECLARE_A_BUG -> {
                openBugReport()
            }
            LKSettingsEntry.VERSION -> {
                showDebugInfo()
            }
            LKSettingsEntry.DEVELOPER_SETTINGS -> {
                openDeveloperSettings()
            }
            LKSettingsEntry.PRIVACY_POLICY -> {
                openPrivacyPolicy()
            }
            LKSettingsEntry.TERMS_OF_USE_AND_SALE -> {
                openTermsOfUse()
            }
            // Both id rows share one handler, which chooses its label and value from the entry.
            LKSettingsEntry.USER_ID_TITLE,
            LKSettingsEntry.PROFILE_ID_TITLE -> {
                copyIdToClipboard(entry)
            }
            else -> {
            }
        }
    }

    private fun openDefaultReader() {
        val intent = FlaggedIntent(this, LKSettingsDefaultReaderActivity::class.java)
        startActivity(intent)
    }

    /**
     * The URL is the configured legal base URL, then the store's URL name, then a fixed PDF file
     * name. It is opened with ACTION_VIEW so another app handles it.
     */
    private fun openTermsOfUse() {
        val storeName = storeHandler.getStoreUrlName()
        val appConfig = appConfigHandler.config

        val url = "${appConfig?.commonConfig?.legalBaseUrls}/$storeName/legal_lkios.pdf"
        val intent =
            FlaggedIntent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        val storeName = storeHandler.getStoreUrlName()
        val appConfig = appConfigHandler.config

        // Builds the URL the same way as the terms of use and differs only in the PDF file name.
        val url = "${appConfig?.commonConfig?.legalBaseUrls}/$storeName/privacypolicy_lkios.pdf"
        val intent =
            FlaggedIntent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)

    }

    private fun openDeveloperSettings() {
        val intent = FlaggedIntent(this, DeveloperSettingsActivity::class.java)
        // The action is set on the explicit intent in addition to naming the target class.
        intent.action = Intent.ACTION_VIEW
        startActivity(intent)
    }

    private fun openAccountSettings(deepLink: LKDeepLink?) {
        val intent = FlaggedIntent(this, SettingsAccountActivity::class.java)
        // The deep link is null when the screen is opened from the list, and the extra is then
        // added as null.
        intent.putExtra("argDeeplink", deepLink)
        startActivity(intent)
    }

    private fun openOptins(type: String) {
        val intent = FlaggedIntent(this, SettingsOptinsActivity::class.java)
        // Notifications and newsletters share one screen; the OptInType string under
        // EXTRA_OPTINS_TYPE is all that tells them apart.
        intent.putExtra("EXTRA_OPTINS_TYPE", type)
        startActivity(intent)
    }

    private fun openSubscriptions() {
        val intent = FlaggedIntent(this, SettingsSubscriptionsActivity::class.java)
        startActivity(intent)
    }

    private fun openFaq() {
        val url = SupportInfo.getFaqUrl2()
        val intent =
            FlaggedIntent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) }
        // If no app can open the FAQ URL, the exception is caught and the URL and exception are
        // sent to Crashlytics, so the tap does nothing visible and does not crash.
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            CrashlyticsLogger.log("debug faq URL : $url")
            CrashlyticsLogger.recordException(exception)
        }
    }

    private fun openCountries() {
        val intent = FlaggedIntent(this, CountriesSelectionActivity::class.java)
        startActivity(intent)
    }

    private fun openManageStorage() {
        val intent = FlaggedIntent(this, LKManageStorageActivity::class.java)
        startActivity(intent)
    }

    private fun openPromoCode(promoCode: String?) {
        val intent =
            FlaggedIntent(
                this,
                LKSettingsPromoCodeActivity::class.java
            )
        // The extra is added only when a code is present, such as from a deep link. A tap in the
        // list passes null and opens the screen with no code.
        promoCode?.let {
            intent.putExtra("promoCodeKey", it)
        }
        startActivity(intent)
    }

    /**
     * Shows the screen density and device name in a dialog that can be cancelled, and writes the
     * same text to the debug log.
     */
    private fun showDebugInfo() {
        val deviceUtils = DeviceUtils
        val details =
            "ScreenDensity = " + deviceUtils.screenDensity() + " \n Device: " + deviceUtils.deviceName() + " \n"
        Logger.debug(details)
        val alertDialog =
            AlertDialog.Builder(this)
        alertDialog.setTitle("DEBUG Infos")
        alertDialog.setMessage(details)
        alertDialog.setCancelable(true)
        // The icon is set on the created dialog just before it is shown.
        alertDialog.create().apply {
            setIcon(R.drawable.icon_logo_app_iphone)
            show()
        }
    }
}
