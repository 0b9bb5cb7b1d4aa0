/*
 * Supplies advertising-side bindings, chiefly a CurrentUserProvider whose every property is
 * computed when read. Most getters take the application from AppConfigurator, ask Hilt's
 * EntryPointAccessors for a handler entry point, and return that handler's present value. Nothing
 * is cached, so each read reflects handler state at that moment. The module also hands out the
 * LKAdvertisingInfo object as Labeled and DeviceInfo.INSTANCE as the singleton ItemDisplayConfig.
 */
package app.di.providers

import dagger.Module
import co.belrovel.android.ItemDisplayConfig
import co.belrovel.android.Labeled
import co.belrovel.android.model.Profile
import co.belrovel.android.models.Partner
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.preferences.CredentialsPreferences
import co.belrovel.android.preferences.UserSubscriptionsStore
import dagger.Provides
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.EntryPointAccessors
import di.module.DomainModule
import fr.dratetro.application.AppConfigurator
import fr.dratetro.utils.DeviceInfo
import fr.dratetro.utils.LKAdvertisingInfo
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AdvertisingModule {
    @Provides
    fun provideNetworkCache(currentUserPreferences: UserSubscriptionsStore): CurrentUserProvider {
        return object : CurrentUserProvider {
            override val user: Profile?
                get() {
                    val buildType = AppConfigurator.getInstance()
                    val entryPoint = EntryPointAccessors.fromApplication(
                        buildType,
                        HandlerModule.ProfileEntryPoint::class.java
                    )
                    // Reads the profile stream's current value as a snapshot without subscribing,
                    // so a later profile change shows up only on the next read.
                    return entryPoint.profileHandler.observeProfile().value
                }
            override val userId: Int?
                get() = user?.profileId
            override val profileId: Int?
                get() {
                    val current = currentUserPreferences.getUserWithSubscriptions()
                    return current?.first?.userId
                }
            override val userGroupId: String
                get() = run {
                    val buildType = AppConfigurator.getInstance()
                    val userEntryPoint =
                        EntryPointAccessors.fromApplication(buildType, DomainModule.UserHandlerProvider::class.java)
                    return userEntryPoint.getUserHandler().getPartner().name
                }
            override val tags: List<String>
                get() = run {
                    val buildType = AppConfigurator.getInstance()
                    val userEntryPoint = EntryPointAccessors.fromApplication(
                        buildType,
                        HandlerModule.LocalesEntryPoint::class.java
                    )
                    // The tags list is the current value of the selected-locales stream, read
                    // fresh on each access.
                    return userEntryPoint.localesHandler.observeSelectedLocales().value
                }

            override val sessionId: String?
                get() {
                    val buildType = AppConfigurator.getInstance()
                    // sessionId is the partner alias that the user handler reads from its source,
                    // looked up again on every read.
                    return EntryPointAccessors.fromApplication(buildType, DomainModule.UserHandlerProvider::class.java).getUserHandler().getPartnerAliasFromSource()
                }

            override val email: String?
                get() = run {
                    val buildType = AppConfigurator.getInstance()
                    val entryPoint =
                        EntryPointAccessors.fromApplication(buildType, HandlerModule.StoresEntryPoint::class.java)
                    // email resolves to the selected store's urlFormattedName, and is null when
                    // getStore() returns null.
                    return entryPoint.storesHandler.getStore()?.urlFormattedName
                }
            override val userType: Int
                get() = run {
                    val buildType = AppConfigurator.getInstance()
                    val userTypeEntryPoint =
                        EntryPointAccessors.fromApplication(buildType, HandlerModule.StoresEntryPoint::class.java)
                    // Requires a selected store: if getStore() returns null, the !! throws
                    // NullPointerException, so nothing may read this before a store is set.
                    return userTypeEntryPoint.storesHandler.getStore()!!.id
                }
            val storeLocale: String
                get() {
                    val buildType = AppConfigurator.getInstance()
                    val userEntryPoint =
                        EntryPointAccessors.fromApplication(buildType, HandlerModule.StoresEntryPoint::class.java)
                    val locale = userEntryPoint.storesHandler.getStore()?.locale?.locale
                    // Falls back to the literal "fr-FR" when there is no store, no locale object,
                    // or a null locale string. For example, a store whose locale.locale is null
                    // yields "fr-FR".
                    return locale ?: "fr-FR"
                }
            override val partner: Partner
                get() {
                    val buildType = AppConfigurator.getInstance()
                    val userEntryPoint =
                        EntryPointAccessors.fromApplication(buildType, DomainModule.UserHandlerProvider::class.java)
                    // partner comes from getCurrentPartner(), a call separate from the
                    // getPartner() that userGroupId uses.
                    return userEntryPoint.getUserHandler().getCurrentPartner()
                }

            val isPremiumUser: Boolean
                get() {
                    val buildType = AppConfigurator.getInstance()
                    val userEntryPoint =
                        EntryPointAccessors.fromApplication(buildType, DomainModule.UserHandlerProvider::class.java)
                    return userEntryPoint.getUserHandler().isAnonymous()
                }
        }
    }

    /**
     * Lets code outside injection fetch CredentialsPreferences from the singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AdvertisingEntryPoint {
        val preferences: CredentialsPreferences
    }

    @Provides
    fun provideAdvertisingInfo(): Labeled = LKAdvertisingInfo

    @Singleton
    @Provides
    fun provideSharedUtils(): ItemDisplayConfig = DeviceInfo.INSTANCE
}
