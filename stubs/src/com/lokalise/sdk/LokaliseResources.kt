// Stand-in for the Lokalise Android SDK (not served here): no over-the-air translations; strings come from the
// app's own resources as they are. Only the members the app calls.
package com.lokalise.sdk

import android.content.Context
import android.content.res.Resources

/** The context's own resources, under the type callers cast to. */
@Suppress("DEPRECATION")
class LokaliseResources(context: Context) :
    Resources(context.resources.assets, context.resources.displayMetrics, context.resources.configuration) {

    /** The over-the-air translation for this key: none here, so callers fall back to their own strings. */
    fun getString(key: String): String? = null
}
