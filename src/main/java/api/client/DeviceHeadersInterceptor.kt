/*
 * Stamps each outgoing request with device, app, user, locale and tracking headers before passing
 * it down the chain. Fixed headers are always set from the injected config objects, while optional
 * ones are added only when their source value is non-null. UTM values come from the shared
 * UtmManager map.
 */
package api.client

import android.os.Build
import co.belrovel.android.AppSettings
import co.belrovel.android.ItemDisplayConfig
import co.belrovel.android.Labeled
import co.belrovel.android.networking.UtmManager
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.preferences.CredentialsPreferences
import com.segment.analytics.kotlin.core.Analytics
import javax.inject.Inject
import kotlin.math.max
import okhttp3.Interceptor
import okhttp3.Response

/**
 * push device related fields as headers
 */
class DeviceHeadersInterceptor @Inject constructor(
    private val deviceInfo: ItemDisplayConfig,
    private val analytics: Analytics,
    private val advertisingInfo: Labeled,
    private val currentUserProvider: CurrentUserProvider,
    private val currentCredentialsPreferences: CredentialsPreferences,
    private val applicationInfo: AppSettings
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        // header() replaces any existing value with the same name, so these headers overwrite
        // values set earlier in the chain instead of duplicating them.
        requestBuilder.header("accessKeyId", deviceInfo.footer)
        requestBuilder.header("appId", currentUserProvider.userType.toString())
        requestBuilder.header("udid", deviceInfo.title)
        requestBuilder.header("isRetina", deviceInfo.isCollapsed.toString())
        // Sends the larger of the two values; for example, maxItems 3 and iconRes 2 give "3".
        requestBuilder.header("maxDpi", max(deviceInfo.maxItems, deviceInfo.iconRes).toString())
        requestBuilder.header("Accept", "application/json")
        requestBuilder.header("Content-Type", "application/json")
        requestBuilder.header("appVersion", applicationInfo.name )
        requestBuilder.header("systemVersion", Build.VERSION.RELEASE)
        requestBuilder.header("deviceInfo", deviceInfo.subtitle)
        requestBuilder.header("productId", "newsstand")
        // Tags are joined with commas and no spaces, so an empty list yields an empty header
        // value.
        requestBuilder.header("locales", currentUserProvider.tags.joinToString(","))
        requestBuilder.header("X-Feature", "offer-revamp")

        // X-UserGroup is sent only when credentials exist and carry a non-null group.
        currentCredentialsPreferences.credentials?.let {
            it.userGroup?.let { userGroup ->
                requestBuilder.header("X-UserGroup", userGroup)
            }
        }

        analytics.anonymousId()?.let {
            requestBuilder.header("segmentAnonymousId", it)
        }

        // Only keys starting with utm_ are forwarded. Other entries in the shared map are skipped.
        UtmManager.utmParams.forEach {
            if (it.key.startsWith("utm_")) {
                requestBuilder.header(it.key, it.value)
            }
        }

        advertisingInfo.label?.let{
            requestBuilder.header("advertisingId", it)
        }

        currentUserProvider.email?.let {
            requestBuilder.header("selectedCountryCode", it)
        }

        currentUserProvider.user?.profileId?.let {
            requestBuilder.header("X-ProfileId", it.toString())
        }


        val newReq = requestBuilder.build()
        return chain.proceed(newReq)
    }
}
