// Stand-in for the Lokalise Android SDK (not served here): no over-the-air translations; strings come from the
// app's own resources as they are. Only the members the app calls.
package com.lokalise.sdk

import android.content.Context
import android.content.res.Resources

/** The context's own resources, under the type callers cast to. */
@Suppress("DEPRECATION")
class LokaliseResources(private val context: Context) :
    Resources(context.resources.assets, context.resources.displayMetrics, context.resources.configuration) {
    init {
        // Resources made with this constructor inflate drawable classes (a progress bar's spinner) through the
        // system class loader; the app's own resources use the app's class loader: so do these.
        runCatching {
            Resources::class.java.getDeclaredField("mClassLoader").apply { isAccessible = true }.set(this, context.classLoader)
        }
    }

    /** The app's string under the key, or null when there is none. */
    fun getString(key: String): String? =
        getIdentifier(key, "string", context.packageName).takeIf { it != 0 }?.let { getString(it) }
}
