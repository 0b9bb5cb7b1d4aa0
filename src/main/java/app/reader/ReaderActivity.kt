/*
 * Gives reader activities a session taken from the launching intent and held in a view model, so
 * it survives configuration changes. onCreate reads the lazy session right away, so a session that
 * cannot be built closes the activity early.
 */
package app.reader

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.data.session.ReaderSessionBinder

abstract class ReaderActivity : AppCompatActivity() {

    val readerSession: ReaderSession? by lazy {
        sessionViewModel.session
    }

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).also {
        // Reading the property here builds the view model now, and any throw finishes the
        // activity.
        try { readerSession } catch (exception: Throwable) {
            finish()
        }
    }

    private val sessionViewModel: ReaderSessionViewModel by viewModels {
        val session = ReaderSessionBinder.get(intent).also { session ->
            // Without a session the activity cannot work, so it closes itself.
            if (session == null) {
                finish()
            }
        }
        ReaderSessionViewModel.createFactory(session)
    }

    companion object {
        private val TAG = ReaderActivity::class.java.simpleName

        /**
         * Launchers attach a session this way so the binder can read it back in this class.
         */
        fun Intent.putSession(readerSession: ReaderSession): Intent = putExtras(
            ReaderSessionBinder.from(readerSession)
        )
    }
}
