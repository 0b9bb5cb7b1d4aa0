/*
 * ViewPump interceptor that lets inflation proceed, then rewrites brand placeholders in the
 * inflated view's text as a plain String, which drops any spans; only the text present at
 * inflation is changed.
 */
package app.brand

import android.widget.Button
import android.widget.TextView
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

class BrandTextInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val response = chain.proceed(chain.request())

        // Texte dans TextView
        if (response.view is TextView) {
            val textView = response.view as TextView
            val textViewText = textView.text?.toString()
            val newText = textViewText?.replaceBrandText()
            textView.text = newText
        }

        // Texte dans Buttons
        if (response.view is Button) {
            val button = response.view as Button
            val buttonText = button.text?.toString()
            val newText = buttonText?.replaceBrandText()
            button.text = newText
        }

        return response
    }
}
