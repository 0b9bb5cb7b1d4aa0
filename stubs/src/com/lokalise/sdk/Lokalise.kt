// Stand-in for the Lokalise Android SDK (not served here): no over-the-air translations; strings come from the
// app's own resources as they are. Only the members the app calls.
package com.lokalise.sdk

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import io.github.inflationx.viewpump.Interceptor

object Lokalise {
    fun init(
        context: Context,
        token: String,
        projectId: String,
        textInterceptors: List<Interceptor> = emptyList(),
        internalViewInterceptors: List<Interceptor> = emptyList(),
    ) {}

    fun setPreRelease(value: Boolean) {}

    fun updateTranslations() {}

    fun setLocale(language: String, region: String) {}
}

/** Wraps a context so that its resources are a [LokaliseResources]. */
class LokaliseContextWrapper private constructor(base: Context) : ContextWrapper(base) {
    private val lokaliseResources by lazy { LokaliseResources(base) }

    override fun getResources(): Resources = lokaliseResources

    companion object {
        @JvmStatic
        fun wrap(base: Context): Context = LokaliseContextWrapper(base)
    }
}
