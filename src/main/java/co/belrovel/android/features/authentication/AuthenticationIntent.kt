/*
 * Builds an Intent for AuthenticationActivity, setting the given Uri as its data only when it is
 * non-null.
 */
package co.belrovel.android.features.authentication

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.createIntent(data: Uri? = null) = Intent(
    this@createIntent,
    AuthenticationActivity::class.java
).apply {
    data?.let { this.data = it }
}
