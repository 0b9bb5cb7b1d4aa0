/*
 * Turns a map of settings entries to visibility flags into Epoxy rows for the settings screen:
 * title entries become header rows and the rest become clickable rows, each shown only when its
 * flag is true. Each row takes its id from its position in the map's iteration order. Subtitles
 * for the version, user id and profile id rows are computed while the models are built. The user
 * and profile handlers are looked up from the application component when the controller is
 * created.
 */
package fr.dratetro.useCases.settings

import co.belrovel.android.domain.handlers.impl.ProfileHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import com.airbnb.epoxy.TypedEpoxyController
import entrypoints.AppEvents
import fr.dratetro.application.AppConfigurator
import fr.dratetro.application.LKApplication
import dagger.hilt.android.EntryPointAccessors

class LKSettingsController constructor(
    val onClickListener: OnClickSettingsItemListener
) : TypedEpoxyController<Map<LKSettingsEntry, Boolean>?>() {

    /**
     * Resolved through a Hilt entry point at construction, so the application component must
     * already exist when the controller is created.
     */
    private val userHandler: UserHandlerImpl = EntryPointAccessors.fromApplication(
        LKApplication.getAppComponent(),
        AppEvents.UserHandlerComponent::class.java
    ).userHandler
    private val profileHandler: ProfileHandlerImpl = EntryPointAccessors.fromApplication(
        LKApplication.getAppComponent(),
        AppEvents.ProfileHandlerComponent::class.java
    ).profileHandler

    fun getVersionName(): String {
        // Gives the version name followed by the version code in parentheses, as "N (C)"; debug
        // and beta builds append " DEBUG" or " BETA", and other build types add nothing.
        var version = String.format(
            "%s (%d)",
            AppConfigurator.getVersionName(),
            AppConfigurator.getVersionCode()
        )
        when (LKApplication.getBuildConfig().buildType) {
            AppConfigurator.BuildType.DEBUG -> version += " DEBUG"
            AppConfigurator.BuildType.BETA -> version += " BETA"
            else -> {}
        }
        return version
    }

    override fun buildModels(data: Map<LKSettingsEntry, Boolean>?) {
        // The id is the entry's position in the map, not the entry itself, so the map's order
        // decides each row's id. addIf leaves out any row whose flag is false, and a null map
        // builds no rows.
        data?.entries?.withIndex()?.forEach { (index, items) ->
            when (items.key) {
                LKSettingsEntry.DEFAULT_READING_TYPE,
                LKSettingsEntry.MANAGE_ACCOUNT,
                LKSettingsEntry.MANAGE_SUBSCRIPTIONS,
                LKSettingsEntry.NOTIFICATIONS,
                LKSettingsEntry.NEWSLETTERS,
                LKSettingsEntry.MANAGE_COUNTRIES,
                LKSettingsEntry.MANAGE_STORAGE,
                LKSettingsEntry.USE_PROMO_CODE,
                LKSettingsEntry.CONTACT_CUSTOMER_CARE,
                LKSettingsEntry.FAQ,
                LKSettingsEntry.DECLARE_A_BUG,
                LKSettingsEntry.TERMS_OF_USE_AND_SALE,
                LKSettingsEntry.PRIVACY_POLICY,
                LKSettingsEntry.DEVELOPER_SETTINGS -> SettingsItemModel()
                    .id(index)
                    .entry(items.key)
                    .subtitle(null)
                    .onClick(onClickListener)
                    .addIf(items.value, this)

                LKSettingsEntry.VERSION -> SettingsItemModel()
                    .id(index)
                    .entry(items.key)
                    .subtitle(getVersionName())
                    .onClick(onClickListener)
                    .addIf(items.value, this)

                LKSettingsEntry.TITLE_PARAMETER,
                LKSettingsEntry.TITLE_CODE_PROMO,
                LKSettingsEntry.TITLE_HELP_AND_LEGAL,
                LKSettingsEntry.TITLE_INFO -> SettingsHeaderModel()
                    .id(index)
                    .title(items.key.title)
                    .addIf(items.value, this)

                LKSettingsEntry.USER_ID_TITLE -> SettingsItemModel()
                    .id(index)
                    .entry(items.key)
                    .subtitle(userHandler.getUser()?.userId?.toString())
                    .onClick(onClickListener)
                    .addIf(items.value, this)

                LKSettingsEntry.PROFILE_ID_TITLE -> SettingsItemModel()
                    .id(index)
                    .entry(items.key)
                    .subtitle(profileHandler.observeProfile().value?.profileId?.toString())
                    .onClick(onClickListener)
                    .addIf(items.value, this)

                else -> {}
            }
        }
    }

}
