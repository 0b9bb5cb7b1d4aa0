package co.belrovel.android.domain.handlers

import analytics4.AnalyticsController
import analytics4.InitAnalyticsUseCase
import analytics4.SendHitUseCase
import analytics4.SetUserPropertyUseCase
import analytics4.UpdateAnalyticsConsentUseCase
import analytics6.AuthenticationAnalytics
import analytics6.RegistrationEventTracker
import android.app.Application
import app.analytics3.HitTracker
import app.di.RetrofitModule
import co.belrovel.android.AppSettings
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.authentication.domain.client.AuthClientFactory
import co.belrovel.android.data.repository.OfferRepositoryImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.networking.repository.AppConfigRepository
import co.belrovel.android.networking.repository.UserRepository
import co.belrovel.android.networking.repository.UserSubscriptionsRepository
import co.belrovel.android.preferences.UserSubscriptionsStore
import java.lang.reflect.Proxy
import navigation.WebAuthenticationNavigator
import network.ApiService
import partner.PartnerProvider

/** An interface whose calls do nothing (those returning nothing) or fail: collaborators a test leaves out. */
inline fun <reified T> none(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.returnType == Void.TYPE || method.returnType == Unit::class.java) null
        else throw UnsupportedOperationException(method.name)
    } as T

/** The handlers the app builds around the signed-in user, on the stand-in server. */
class StandInHandlers(backend: StandInBackend) {
    val appConfig = AppConfigHandler(AppConfigRepository(backend.b2c(), backend.cache), none<CurrentUserProvider>())
    val offers = UserOffersHandler(
        OfferRepositoryImpl(
            RetrofitModule.provideOffersRetrofit(backend.authenticatedClient, backend.resolver).create(ApiService::class.java),
            backend.cache,
        ),
    )
    val user = UserHandlerImpl(
        backend.credentials, UserSubscriptionsStore(backend.credentials), backend.preferences,
        UserRepository(backend.users(), backend.cache), UserSubscriptionsRepository(backend.users(), backend.cache),
        appConfig, offers, none<AppSettings>(), none<PartnerProvider>(), none<ProfileHandler>(),
        none<AuthenticationAnalytics>(),
    )
}

/** The authentication handler the authentication screens share, on the stand-in server, with no analytics behind it. */
fun standInAuthentication(app: Application, backend: StandInBackend) = AuthenticationHandler(
    backend.authentication,
    AuthClientFactory(app, backend.preferences, backend.authentication),
    backend.credentials,
    WebAuthenticationNavigator(),
    none(),
    none<HitTracker>().let { hits ->
        RegistrationEventTracker(
            AnalyticsController(InitAnalyticsUseCase(hits), UpdateAnalyticsConsentUseCase(hits), SetUserPropertyUseCase(hits), SendHitUseCase(hits)),
        )
    },
)
