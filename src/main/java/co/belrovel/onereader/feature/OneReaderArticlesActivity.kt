/*
 * Hosts the articles reader, starting at a given article position. createIntent builds a
 * ReaderSession, attaches it to the intent and adds the start position. onCreate reads both back,
 * registers this activity with ReaderSessionFactory as the article result launcher, and places an
 * ArticlesReaderFragment only on first creation. The session id and position are kept across
 * recreation through saved state. When the activity finishes, the session's reader service is
 * stopped and the session is removed from the factory.
 */
package co.belrovel.onereader.feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import co.belrovel.onereader.databinding.OneReaderActivityBinding
import co.belrovel.onereader.feature.article.ArticlesReaderFragment
import co.belrovel.onereader.feature.summary.SummaryFragment
import com.evdarix.onereader.repository.ProductRepository
import intents.addReaderSessionIntent
import intents.getReaderSessionId
import fr.dratetro.R
import reader.ReaderSessionFactory
import session.ReaderService
import session.ReaderSession
import session.ReaderSettings

class OneReaderArticlesActivity : AppCompatActivity() {

    companion object {

        fun createIntent(
            context: Context,
            readerSettings: ReaderSettings,
            productRepository: ProductRepository,
            readerListener: ReaderService?,
            currentPosition: Int
        ): Intent {
            val readerSession = ReaderSession(
                context,
                productRepository,
                readerSettings,
                readerListener
            )
            val intent = Intent(context, OneReaderArticlesActivity::class.java).also { intent ->
                intent.addReaderSessionIntent(readerSession)
                intent.putExtra("currentArticlePosition", currentPosition)
            }
            return intent
        }

        private val TAG = OneReaderArticlesActivity::class.java.simpleName
    }

    private lateinit var readerSessionId: String
    lateinit var binding: OneReaderActivityBinding
    private var currentPosition: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OneReaderActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ReaderSessionFactory.setArticleResultLauncher(this)
        readerSessionId = intent.getReaderSessionId()
        // getInt returns 0 for a missing key, and the elvis covers an intent with no extras, so
        // the position defaults to 0 either way.
        currentPosition = intent.extras?.getInt("currentArticlePosition") ?: 0
        // open articles reader
        if (savedInstanceState == null) {
            // Skipped on recreation because the FragmentManager restores the existing fragment
            // with its own state.
            openArticlesReader(readerSessionId, currentPosition)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("READER_SESSION_ID_KEY", readerSessionId)
        // Saved with the session id. On recreation it is read back, but no new fragment is opened
        // from it.
        outState.putInt("currentArticlePosition", currentPosition)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("READER_SESSION_ID_KEY")) {
            // Runs after onCreate has read the id from the intent, replacing it with the saved
            // one, or an empty id if the saved value is null.
            readerSessionId = savedInstanceState.getString("READER_SESSION_ID_KEY", "")
        }
        currentPosition = savedInstanceState.getInt("currentArticlePosition", 0)
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.readerFragmentContainer) as? SummaryFragment)?.let {
            // When the summary fragment reports it handled back, the activity stays open.
            if (it.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real finish releases the session, so a rotation keeps it. A null reader service
        // just skips the stop call.
        if (isFinishing) {
            val readerSession = ReaderSessionFactory.getSession(readerSessionId)
            readerSession.getReaderService()?.stop()
            ReaderSessionFactory.clearSession(readerSessionId)
        }
    }

    private fun openArticlesReader(
        sessionId: String,
        currentPosition: Int
    ) {
        // The enter transition stays paused until startPostponedEnterTransition is called.
        postponeEnterTransition()
        val paper = ArticlesReaderFragment.newInstance(sessionId, currentPosition)

        // replace clears any fragment already in the container and tags the new one with its class
        // name.
        supportFragmentManager.beginTransaction()
            .replace(R.id.readerFragmentContainer, paper, ArticlesReaderFragment::class.java.name)
            .commit()
    }
}
