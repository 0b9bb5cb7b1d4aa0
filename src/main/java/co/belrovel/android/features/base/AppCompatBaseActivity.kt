/*
 * Wraps each subclass's base context with LokaliseContextWrapper before the activity attaches it.
 */
package co.belrovel.android.features.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.lokalise.sdk.LokaliseContextWrapper

/**
 * Provides default behaviours for [AppCompatActivity] in this application.
 */
abstract class AppCompatBaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }
}
