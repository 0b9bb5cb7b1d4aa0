/*
 * Holds one lazily created Facebook CallbackManager shared across the app.
 */
package co.belrovel.android.authentication.domain.client

import com.facebook.CallbackManager

object FacebookUtil {
    val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }
}
