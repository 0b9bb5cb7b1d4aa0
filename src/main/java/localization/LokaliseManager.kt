/*
 * Sets up the Lokalise SDK for the application and passes it the device's locale. init registers
 * the project credentials and the brand text and view interceptors, and then applies a pre-release
 * setting read from the private "UserPreferences" file. Last, it requests fresh translations.
 * setLocale is a separate call that forwards the current default language and country.
 */
package localization

import android.app.Application
import android.content.Context
import app.brand.BrandTextInterceptor
import app.brand.BrandViewInterceptor
import co.belrovel.android.preferences.TypedSharedPreferences
import com.lokalise.sdk.Lokalise
import java.util.Locale

object LokaliseManager {

    fun init(context: Application){
        val accessToken = "YOUR_LOKALISE_SDK_TOKEN"
        val projectId = "YOUR_LOKALISE_PROJECT_ID"

        // initialize Lokalise SDK
        Lokalise.init(
            context = context,
            token = accessToken,
            projectId = projectId,
            textInterceptors = listOf(BrandTextInterceptor()),
            internalViewInterceptors = listOf(BrandViewInterceptor()),
        )

        // initialize sdk pre releases
        val typedPref = TypedSharedPreferences(
            userPreferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
        )
        Lokalise.setPreRelease(
            value = typedPref.getBoolean("pref_key_feature_enable_lokalise_pre_release")
        )

        // fetch the latest translations
        Lokalise.updateTranslations()
    }

    fun setLocale(){
        // With a default locale of en_US, this passes "en" as the language and "US" as the region.
        val language = Locale.getDefault().language
        val region = Locale.getDefault().country
        Lokalise.setLocale(language, region)
    }

}
