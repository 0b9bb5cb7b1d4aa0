// Stand-in for the AppsFlyer SDK's consent object (AppsFlyer, which no registry serves here): it only
// holds the two answers.
package com.appsflyer

class AppsFlyerConsent private constructor(
    val hasConsentForDataUsage: Boolean,
    val hasConsentForAdsPersonalization: Boolean,
) {
    companion object {
        @JvmStatic
        fun forGDPRUser(hasConsentForDataUsage: Boolean, hasConsentForAdsPersonalization: Boolean) =
            AppsFlyerConsent(hasConsentForDataUsage, hasConsentForAdsPersonalization)
    }
}
