/*
 * Adds a FeatureBranch header naming a branch stored in preferences, but only while the enable
 * flag is set; otherwise the request is forwarded untouched.
 */
package api.client

import co.belrovel.android.preferences.TypedSharedPreferences
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the FeatureBranch header when the feature branch is enabled in the preferences
 */
class FeatureBranchInterceptor @Inject constructor(
    private val userPreferences: TypedSharedPreferences,
) : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()

        // Both preferences are read on every request, so toggling the flag takes effect on the
        // next call. An enabled flag with no stored name adds nothing.
        val isFeatureChannel = userPreferences.getBoolean("api_feature_branch_enable", false)
        if (isFeatureChannel) {
            val featureBranchName = userPreferences.getString("api_feature_branch", null)
            featureBranchName?.let {
                requestBuilder.addHeader("FeatureBranch", it)
            }
        }

        val newReq = requestBuilder.build()
        return chain.proceed(newReq)
    }
}
