// Stand-in for the Lokalise SDK's LokaliseResources (the SDK is not served here): the app's own
// resources, with no over-the-air translations, so a lookup by key finds nothing and callers fall
// back to the string resources.
package com.lokalise.sdk

import android.content.Context
import android.content.res.Resources

@Suppress("DEPRECATION")
class LokaliseResources(context: Context) :
    Resources(context.assets, context.resources.displayMetrics, context.resources.configuration) {

    /** The translation Lokalise holds for this key: none in this stand-in. */
    fun getString(key: String): String? = null
}
