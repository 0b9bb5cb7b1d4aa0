// Stand-in for the AppsFlyer SDK (AppsFlyer, which no registry serves here): keeps the consent it is
// given; start sends nothing.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {
    var consentData: AppsFlyerConsent? = null
        private set

    fun setConsentData(consent: AppsFlyerConsent) {
        consentData = consent
    }

    fun start(context: Context) {}

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
