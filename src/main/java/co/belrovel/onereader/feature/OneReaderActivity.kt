/*
 * Hosts the reader screen. createIntent builds a ReaderSession and attaches it to the intent,
 * along with an optional shared-element image URL and ratio. onCreate reads the session id back,
 * registers this activity with ReaderSessionFactory as the article result launcher, and places a
 * ReaderFragment only on first creation. The id survives recreation through saved state. Only when
 * the activity finishes is the session's reader service stopped and the session cleared. Results
 * from launched activities pass a chosen article index on to the ReaderFragment.
 */
package co.belrovel.onereader.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import co.belrovel.onereader.databinding.OneReaderActivityBinding
import co.belrovel.onereader.feature.reader.ReaderFragment
import co.belrovel.onereader.feature.summary.SummaryFragment
import com.evdarix.onereader.repository.ProductRepository
import intents.addReaderSessionIntent
import intents.getReaderSessionId
import fr.dratetro.R
import reader.ReaderSessionFactory
import session.ReaderService
import session.ReaderSession
import session.ReaderSettings

class OneReaderActivity : AppCompatActivity() {

    companion object {
        fun createIntent(
            context: Context,
            readerSettings: ReaderSettings,
            productRepository: ProductRepository,
            readerListener: ReaderService?,
            sharedElementImageUrl: String?,
            sharedElementRatio: Float?
        ): Intent {
            // The session goes into the intent through addReaderSessionIntent, and onCreate
            // recovers it by id with getReaderSessionId.
            val readerSession = ReaderSession(context, productRepository, readerSettings, readerListener)
            return Intent(context, OneReaderActivity::class.java).also { intent ->
                intent.addReaderSessionIntent(readerSession)
                intent.putExtra("readerSharedBitmapKey", sharedElementImageUrl)
                intent.putExtra("readerSharedBitmapRatio", sharedElementRatio)
            }
        }

        private val TAG = OneReaderActivity::class.java.simpleName
    }

    /**
     * Registered as a property initializer so that registration happens before the activity is
     * started, as registerForActivityResult requires.
     */
    val readerResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val articleIndex = data.getIntExtra("articleIndex", -1)
                if (articleIndex >= 0) {
                    // If the container currently holds another fragment, such as a
                    // SummaryFragment, the safe cast yields null and the index is dropped.
                    val paper = supportFragmentManager.findFragmentById(R.id.readerFragmentContainer)
                    (paper as? ReaderFragment)?.onPageScrolled(articleIndex)
                }
            }
        }
    }

    private lateinit var readerSessionId: String
    lateinit var binding: OneReaderActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OneReaderActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ReaderSessionFactory.setArticleResultLauncher(this)
        // Taken from the intent on every creation; on recreation, onRestoreInstanceState later
        // overwrites it with the saved value.
        readerSessionId = intent.getReaderSessionId()
        val sharedElementImageUrl = intent.extras?.getString("readerSharedBitmapKey")
        // Bundle.getFloat returns 0f, not null, for a missing key, so the ratio is null when
        // there are no extras or no value is stored under the key.
        val sharedElementRatio = intent.extras?.takeIf { it.get("readerSharedBitmapRatio") != null }
            ?.getFloat("readerSharedBitmapRatio")
        // open reader
        if (savedInstanceState == null) {
            // On recreation the FragmentManager restores the existing fragment, so committing a
            // new one would discard its state.
            openReader(readerSessionId, sharedElementImageUrl, sharedElementRatio)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("READER_SESSION_ID_KEY", readerSessionId)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("READER_SESSION_ID_KEY")) {
            // Falls back to an empty id if the saved value is null.
            readerSessionId = savedInstanceState.getString("READER_SESSION_ID_KEY", "")
        }
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.readerFragmentContainer) as? SummaryFragment)?.let {
            // A true return means the fragment handled back itself, so default back handling is
            // skipped.
            if (it.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped on configuration-change recreation, so the session outlives a rotation and is
        // released only when the screen closes. The service may be null, in which case only the
        // session is cleared.
        if (isFinishing) {
            val readerSession = ReaderSessionFactory.getSession(readerSessionId)
            readerSession.getReaderService()?.stop()
            ReaderSessionFactory.clearSession(readerSessionId)
        }
    }

    private fun openReader(
        sessionId: String, sharedElementImageUrl: String?, sharedElementRatio: Float?
    ) {
        // Holds the activity's enter transition until startPostponedEnterTransition is called.
        postponeEnterTransition()
        val paper = ReaderFragment.newInstance(sessionId, sharedElementImageUrl, sharedElementRatio)

        // replace removes whatever the container already holds, and the class-name tag also allows
        // a lookup by tag.
        supportFragmentManager.beginTransaction()
            .replace(R.id.readerFragmentContainer, paper, ReaderFragment::class.java.name)
            .commit()
    }
}
