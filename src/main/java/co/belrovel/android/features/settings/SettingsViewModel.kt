/*
 * Drives the settings screen. On creation it reads the user's login state once, turns it into
 * email and offer fields, loads the settings sections and account identifiers, and publishes them
 * through uiState. User actions arrive as DialogEvent values in onEvent. Entry clicks emit
 * one-time navigation events and record link-opened analytics, while logout and delete-account
 * clicks set dialogType in the state, which a dismissal or a finished logout clears again. Every
 * state write copies a snapshot and retries compareAndSet on the single MutableStateFlow, so
 * concurrent writers never drop each other's fields.
 */
package co.belrovel.android.features.settings

import android.app.Application
import android.os.Build
import android.text.Html
import androidx.lifecycle.viewModelScope
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserSessionSource
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.usecase.BuildFeedbackEmailBodyUseCase
import co.belrovel.android.domain.usecase.GetSettingsSectionsParameters
import co.belrovel.android.domain.usecase.GetSettingsSectionsUseCase
import co.belrovel.android.domain.usecase.SendFeedbackParams
import co.belrovel.android.handlers.ProfileHandler
import com.lokalise.sdk.LokaliseResources
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import login.state.DialogType
import login.state.SettingsEntry
import login.state.SettingsState
import state.UserLogState
import app.analytics.AnalyticScreens
import app.settings.events.DialogEvent
import app.settings.events.SettingsNavEvent
import app.settings.events.SettingsViewEvent
import app.settings.toSections
import fr.dratetro.R

/**
 * Hilt supplies every dependency. onEvent receives DialogEvent values, and the events passed to
 * the inherited emitOneTime are SettingsViewEvent values.
 */
@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val application: Application,
    private val appInfoHandler: UserSessionSource,
    private val userHandler: UserHandler,
    private val profileHandler: ProfileHandler,
    private val authenticationHandler: AuthenticationHandler,
    private val trackingHandler: TrackingHandler,
    private val getSettingsSectionsUseCase: GetSettingsSectionsUseCase,
    private val getReportBugMailFooterUseCase: BuildFeedbackEmailBodyUseCase,
) : FlowViewModel<SettingsState, SettingsViewEvent, DialogEvent>() {
    /**
     * Single source of screen state, starting from a default SettingsState. It is never assigned
     * directly; every write goes through the copy-and-compareAndSet loops below.
     */
    private val _uiState: MutableStateFlow<SettingsState> = MutableStateFlow(value = SettingsState())
    /**
     * Read-only view for the UI, so only this class can change the state.
     */
    override val uiState: StateFlow<SettingsState> = _uiState.asStateFlow()

    init {
        // Runs once per ViewModel instance. getUserLogState takes only the first emission, so
        // later login changes do not reach this state while the ViewModel lives.
        viewModelScope.launch {
            val userLogState = getUserLogState()
            // These locals start as null, and each branch fills only what its state carries. For
            // example, LoggedSubscribed sets only userEmail, so offerTitle, offerProvider and
            // welcomeLogoUrl reach the state as null.
            var userEmail: String? = null
            var offerTitle: Int? = null
            var offerProvider: String? = null
            var welcomeLogoUrl: String? = null
            // NotLogged falls into the empty else branch, which leaves all four fields null.
            when (userLogState) {
                is UserLogState.LoggedUnlimited -> {
                    userEmail = userLogState.email
                    offerTitle = R.string.unlimited_offer_title
                    offerProvider = userLogState.configPartnerName
                }
                is UserLogState.LoggedExternal -> {
                    userEmail = userLogState.email
                    offerTitle = R.string.unlimited_offer_title
                    offerProvider = userLogState.configPartnerName
                }
                is UserLogState.LoggedSubscribed -> {
                    userEmail = userLogState.email
                }
                is UserLogState.LoggedNotSubscribed -> {
                    userEmail = userLogState.email
                }
                is UserLogState.LoggedUnlimitedSSO -> {
                    // The SSO branch sets no email and no provider, only the title and the
                    // optional logo URL.
                    offerTitle = R.string.sso_offer_title
                    welcomeLogoUrl = userLogState.welcomeLogoUrl
                }
                else -> {}
            }
            // Sections are reloaded on every retry until the state update is applied atomically
            while (true) {
                // Snapshot taken before the slow work, so compareAndSet can detect a write that
                // lands in the meantime.
                val oldValue = _uiState.value
                // The flag is true on API 31 (S) and later, and false on API 30 and below.
                val result = getSettingsSectionsUseCase(
                    parameters = GetSettingsSectionsParameters(isAboveAndroid30 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S),
                )
                // A failed use case gives an empty list here, so the screen shows no sections and
                // no error is raised.
                val sections = result.getOrDefault(emptyList()).toSections()
                val appVersion = appInfoHandler.getUserName()
                val userId = userHandler.getMediaPageId()
                // Reads the profile flow's current value without waiting for it, so profileId is
                // null if no profile has loaded yet.
                val profileId = profileHandler.observeProfile().value?.profileId
                // copy keeps every field not listed, such as dialogType, from the snapshot.
                val newValue = oldValue.copy(
                    userEmail = userEmail,
                    offerTitle = offerTitle,
                    offerProvider = offerProvider,
                    welcomeLogoUrl = welcomeLogoUrl,
                    settingsList = sections,
                    appVersion = appVersion,
                    userId = userId,
                    profileId = profileId,
                    userHasSubscription = userHandler.isAnonymous(),
                )
                // compareAndSet compares by equals. If a dialog click changed the state after the
                // snapshot, the loop repeats, calling the use case and the handlers again.
                if (_uiState.compareAndSet(oldValue, newValue)) break
            }
        }
    }

    /**
     * Clears only the dialog and keeps every other field. It serves both the dismiss click and the
     * end of a confirmed logout.
     */
    private fun resetState() {
        while (true) {
            val oldValue = _uiState.value
            val newValue = oldValue.copy(dialogType = null)
            if (_uiState.compareAndSet(oldValue, newValue)) break
        }
    }

    /**
     * Gets the version label through LokaliseResources and the device model and OS release from
     * Build. The use case turns these into HTML, which fromHtml reduces to plain text. A failed
     * use case yields an empty string, so the footer is then empty.
     */
    private fun buildReportBugFooter(): String {
        val version = LokaliseResources(application).getString(R.string.app_version_label)
        val device = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        return Html.fromHtml(
            getReportBugMailFooterUseCase(
                parameters = SendFeedbackParams(
                    message = version,
                    deviceModel = device,
                    systemVersion = osVersion,
                ),
            ).getOrNull().orEmpty(),
            Html.FROM_HTML_MODE_LEGACY,
        ).toString()
    }

    /**
     * Each branch either changes uiState, emits a one-time event inside viewModelScope, or only
     * records analytics.
     */
    override fun onEvent(event: DialogEvent) {
        when (event) {
            is DialogEvent.OnEntryClick -> {
                val entry = event.entry
                // Entry handling runs in viewModelScope, so it is cancelled if the ViewModel is
                // cleared before it finishes.
                viewModelScope.launch {
                    when (entry) {
                        // Navigation is emitted first and the link-opened analytics second. Both
                        // use the same value from getUserId, passed as the email address and as
                        // the tracked link.
                        SettingsEntry.CustomerCare -> {
                            val userId = appInfoHandler.getUserId()
                            val footer = buildReportBugFooter()

                            emitOneTime(
                                SettingsViewEvent.Navigate(
                                    SettingsNavEvent.ContactCustomerCare(
                                        customerCareEmail = userId,
                                        emailFooter = footer,
                                    ),
                                ),
                            )

                            openLink(
                                linkType = entry.linkType.orEmpty(),
                                linkValue = userId,
                            )
                        }

                        // Same flow as CustomerCare but emits ReportBug, with a freshly built
                        // footer each time.
                        SettingsEntry.SuggestImprovement -> {
                            val userId = appInfoHandler.getUserId()
                            val footer = buildReportBugFooter()

                            emitOneTime(
                                SettingsViewEvent.Navigate(
                                    SettingsNavEvent.ReportBug(
                                        customerCareEmail = userId,
                                        emailFooter = footer,
                                    ),
                                ),
                            )

                            openLink(
                                linkType = entry.linkType.orEmpty(),
                                linkValue = userId,
                            )
                        }

                        // These entries only navigate and record no link analytics.
                        SettingsEntry.Profile -> emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.Profile))
                        SettingsEntry.Subscription -> emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.Subscription))
                        SettingsEntry.Newsletters -> emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.Newsletters))
                        SettingsEntry.AppRating -> {
                            emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.AppRating))
                            // The link type is tracked without a link value, because linkValue
                            // defaults to null.
                            openLink(entry.linkType.orEmpty())
                        }
                        // Shows the delete-account dialog through state and does not navigate.
                        // OnDialogConfirmationClick acts only on Logout, so confirming this dialog
                        // triggers nothing in this class.
                        SettingsEntry.DeleteAccount -> {
                            while (true) {
                                val oldValue = _uiState.value
                                val newValue = oldValue.copy(dialogType = DialogType.DeleteAccount())
                                if (_uiState.compareAndSet(oldValue, newValue)) break
                            }
                            openLink(entry.linkType.orEmpty())
                        }
                        SettingsEntry.FAQ -> {
                            val value = appInfoHandler.getRefreshToken()
                            // When getRefreshToken returns null, neither the navigation nor the
                            // analytics happen.
                            if (value != null) {
                                emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.FAQ(url = value)))
                                openLink(
                                    linkType = entry.linkType.orEmpty(),
                                    linkValue = value,
                                )
                            }
                        }
                        SettingsEntry.TermsOfUse -> {
                            // Unlike FAQ, this branch has no null check, so it always navigates
                            // and tracks with whatever value is returned.
                            val value = appInfoHandler.getUserEmail()
                            emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.TermsOfUse(url = value)))
                            openLink(
                                linkType = entry.linkType.orEmpty(),
                                linkValue = value,
                            )
                        }
                        SettingsEntry.PrivacyPolicy -> {
                            val value = appInfoHandler.getAccessToken()
                            emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.PrivacyPolicy(url = value)))
                            openLink(
                                linkType = entry.linkType.orEmpty(),
                                linkValue = value,
                            )
                        }
                        SettingsEntry.Cookies -> emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.Cookies))
                        SettingsEntry.Notifications -> emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.Notifications))
                        SettingsEntry.Storage -> emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.Storage))
                        SettingsEntry.Catalog -> emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.Catalog))
                        SettingsEntry.DeveloperSettings -> emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.DeveloperSettings))
                        SettingsEntry.Appearance -> emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.Appearance))
                        else -> Unit
                    }
                }
            }
            // Opening the logout dialog does nothing else; the actual logout waits for
            // OnDialogConfirmationClick.
            DialogEvent.OnLogoutClick -> {
                while (true) {
                    val oldValue = _uiState.value
                    val newValue = oldValue.copy(dialogType = DialogType.Logout())
                    if (_uiState.compareAndSet(oldValue, newValue)) break
                }
            }
            DialogEvent.OnDialogDismissClick -> resetState()

            DialogEvent.OnDialogConfirmationClick -> {
                // Reads the dialog type at click time. A confirmation while another dialog type is
                // shown is ignored, and that dialog stays open.
                if (_uiState.value.dialogType is DialogType.Logout) {
                    // Logout is tracked synchronously, before the coroutine starts the logout
                    // itself.
                    trackingHandler.trackLogout()

                    viewModelScope.launch {
                        // If logout returns a Job, the activity closes only after that Job
                        // completes; a null result means nothing to wait for. The dialog is
                        // cleared after the close event is emitted.
                        authenticationHandler.logout()?.join()
                        emitOneTime(SettingsViewEvent.CloseActivity)
                        resetState()
                    }
                }
            }
            // Records a settings screen view with the same screen constant that openLink uses.
            DialogEvent.TrackScreen -> trackSettingsAction()
            DialogEvent.OnSubscribeClick -> {
                viewModelScope.launch {
                    emitOneTime(SettingsViewEvent.Navigate(SettingsNavEvent.Offers))
                }
            }
        }
    }

    /**
     * Maps each UserState to a UserLogState and suspends until the first value. Branch order
     * matters: a trial whose offer has useSsoLogin true becomes LoggedUnlimitedSSO, and any other
     * trial becomes LoggedUnlimited. A logged-in non-trial user becomes LoggedExternal. Only after
     * these checks does non-null subscriptionInfo give LoggedSubscribed, and everything else gives
     * LoggedNotSubscribed.
     */
    private suspend fun getUserLogState() = userHandler.observeUserState().map { userState ->
        if (userState is UserHandlerImpl.UserState.Available) {
            when {
                userHandler.isTrial() && userHandler.subscriptionInfo?.offer?.useSsoLogin == true -> {
                    UserLogState.LoggedUnlimitedSSO(userHandler.subscriptionInfo?.offer?.partner?.welcomeLogoUrl)
                }
                userHandler.isTrial() -> {
                    UserLogState.LoggedUnlimited(
                        email = userState.user.email,
                        configPartnerName = userHandler.subscriptionInfo?.offer?.partner?.name.orEmpty(),
                    )
                }
                userHandler.isLoggedIn() -> {
                    UserLogState.LoggedExternal(
                        email = userState.user.email,
                        configPartnerName = userHandler.subscriptionInfo?.offer?.partner?.name.orEmpty(),
                    )
                }
                userHandler.subscriptionInfo != null -> UserLogState.LoggedSubscribed(email = userState.user.email)
                else -> UserLogState.LoggedNotSubscribed(email = userState.user.email)
            }
        } else {
            // Any UserState other than Available counts as not logged in.
            UserLogState.NotLogged
        }
    }.first()

    /**
     * Despite its name, this only records analytics and opens nothing. Navigation comes from the
     * event each caller emits just before calling it.
     */
    private fun openLink(linkType: String, linkValue: String? = null) {
        trackingHandler.trackLinkOpened(
            linkType = linkType,
            link = linkValue,
            screen = AnalyticScreens.settingsScreen,
        )
    }

    /**
     * Passes the settings screen constant to the tracking handler.
     */
    private fun trackSettingsAction() {
        trackingHandler.trackScreen(AnalyticScreens.settingsScreen)
    }
}
