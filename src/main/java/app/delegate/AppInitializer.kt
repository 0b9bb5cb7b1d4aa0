/*
 * Offers an initialize(context) entry point whose body performs no work.
 */
package app.delegate

import android.content.Context

object AppInitializer {

    private val TAG = AppInitializer::class.java.simpleName

    fun initialize(context: Context) {
    }
}
