package config

import co.belrovel.android.networking.url.BaseUrl
import co.belrovel.android.networking.url.EnvironmentUrl
import co.belrovel.android.networking.url.LegacyEnvironmentUrl
import co.belrovel.android.networking.url.SubDomains
import co.belrovel.android.preferences.TypedSharedPreferences

/**
 * Builds the API's base URLs from the host the developer tools chose: the "host" index in the user
 * preferences, in the order of LKServiceManager.getHostNames (0 production, 1 staging,
 * 2 pre-production, 3 development, 4 local). The local host is the URL stored under
 * LOCAL_HOST_URL_KEY, e.g. "http://127.0.0.1:8099/"; any other index is production.
 */
class BaseUrlResolver(private val preferences: TypedSharedPreferences) {

    /** The chosen host's name, as LKServiceManager lists it. */
    val environment: String
        get() = HOST_NAMES.getOrElse(hostIndex()) { HOST_NAMES[0] }

    /** Host of the V1 API with its environment prefix, e.g. "https://preprod-api.newsstand.example/". */
    fun getBaseUrl(): String = resolve(BaseUrl.V1, "")

    /**
     * V1 hosts take the legacy prefix in front ("dev-api..."), V2 hosts the environment's API
     * prefix ("api-dev.newsstand..."); the path (e.g. SubDomains.USERS.path) is appended.
     */
    fun resolve(baseUrl: BaseUrl, path: String): String {
        localHost()?.let { return it + path }
        val host = when (baseUrl) {
            BaseUrl.V1 -> legacyEnvironment().prefix + baseUrl.url
            BaseUrl.V2 -> environmentUrl().prefix + baseUrl.url
        }
        return "https://$host$path"
    }

    /** A service on its own host: "https://event-" + the V1 host + the service path. */
    fun resolveSubDomain(subDomain: SubDomains): String {
        localHost()?.let { return it + subDomain.path }
        return "https://" + subDomain.prefix + legacyEnvironment().prefix + BaseUrl.V1.url + subDomain.path
    }

    private fun hostIndex(): Int = preferences.getInt(HOST_KEY)

    private fun localHost(): String? =
        if (hostIndex() == LOCAL_INDEX) preferences.getString(LOCAL_HOST_URL_KEY, DEFAULT_LOCAL_HOST_URL) else null

    private fun legacyEnvironment(): LegacyEnvironmentUrl = when (hostIndex()) {
        1 -> LegacyEnvironmentUrl.STAGING
        2 -> LegacyEnvironmentUrl.PREPROD
        3 -> LegacyEnvironmentUrl.DEV
        else -> LegacyEnvironmentUrl.PROD
    }

    private fun environmentUrl(): EnvironmentUrl = when (hostIndex()) {
        1 -> EnvironmentUrl.STAGING
        2 -> EnvironmentUrl.PREPROD
        3 -> EnvironmentUrl.DEV
        else -> EnvironmentUrl.PROD
    }

    companion object {
        const val HOST_KEY = "host"
        const val LOCAL_HOST_URL_KEY = "localHostUrl"
        const val DEFAULT_LOCAL_HOST_URL = "http://127.0.0.1:8099/"
        private const val LOCAL_INDEX = 4
        private val HOST_NAMES = listOf("PRODUCTION", "STAGING", "PRE-PRODUCTION", "DEVELOPMENT", "LOCAL")
    }
}
