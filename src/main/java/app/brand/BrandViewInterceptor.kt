/*
 * Swaps inflation of plain TextView and Button tags for private subclasses whose setText runs
 * every text through replaceBrandSpans, so placeholders are replaced on each later update as well
 * as at inflation. Other tags go through the chain unchanged.
 */
package app.brand

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * Ajoute un BrandTextView qui remplace les placeholder "{brand_name} dans les views de type TextView"
 */
class BrandViewInterceptor : Interceptor {
	override fun intercept(chain: Interceptor.Chain): InflateResult {
		val request = chain.request()
		when {
			// Matches the unqualified "TextView" and any fully qualified name ending in
			// ".TextView". Button needs the exact unqualified tag, so "android.widget.Button" goes
			// through the chain instead.
			request.name.endsWith(".TextView") || request.name == "TextView" -> {
				val brandView = BrandTextView(request.context, request.attrs)
				return InflateResult.builder()
					.view(brandView)
					.name(BrandTextView::class.java.name)
					.context(request.context)
					.attrs(request.attrs)
					.build()
			}
			request.name == "Button" -> {
				val brandView = BrandButton(request.context, request.attrs)
				return InflateResult.builder()
					.view(brandView)
					.name(BrandButton::class.java.name)
					.context(request.context)
					.attrs(request.attrs)
					.build()
			}
			else -> return chain.proceed(chain.request())
		}
	}

	private class BrandTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
		/**
		 * Null text is passed to super unchanged, and spans outside the placeholders are kept.
		 */
		override fun setText(text: CharSequence?, type: BufferType?) {
			super.setText(text?.replaceBrandSpans(), type)
		}
	}

	private class BrandButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
		override fun setText(text: CharSequence?, type: BufferType?) {
			super.setText(text?.replaceBrandSpans(), type)
		}
	}
}
