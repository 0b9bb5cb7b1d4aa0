/*
 * Builds the single-issue reader screen: newIntent packs a ReaderSession plus optional
 * shared-element image URL and ratio into an Intent, and onCreate reads them back to host an
 * IssueReaderFragment in the fragment container. Back presses are routed by whichever fragment
 * currently fills that container, and a result launcher lets a child screen send back an article
 * index to jump to. PDF tile caches are cleared only when the activity is truly finishing.
 */
package com.evdarix.onereader.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import app.delegate.AppInitializer
import app.zalrefen.AdGate
import app.zalrefen.ProductAdFragment
import app.pdf.PdfTiledRenderer
import app.plan.IssueReaderFragment
import app.reader.ReaderActivity
import app.reader.ReaderActivity.Companion.putSession
import fr.dratetro.R
import app.tutorial.TutorialFragment
import com.evdarix.onereader.data.session.ReaderListener
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.databinding.OneReaderActivityBinding
import com.evdarix.onereader.feature.search.SearchProvider
import com.evdarix.onereader.repository.PageAdRepository
import com.evdarix.onereader.repository.ProductRepository
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import kotlinx.coroutines.launch
import summary.SummaryFragment

open class OneReaderActivity : ReaderActivity() {

    companion object {

        const val SHARED_ELEMENT_TRANSITION_NAME = "oneReaderImageTransition"
        const val READER_SHARED_IMAGE_URL_KEY = "readerSharedBitmapKey"
        const val READER_SHARED_IMAGE_RATIO = "readerSharedBitmapRatio"

        const val ARTICLE_INDEX = "articleIndex"

        private val TAG2 = OneReaderActivity::class.java.simpleName

        @JvmStatic
        fun newIntent(
                context: Context,
                readerSettings: ReaderSettings,
                productRepository: com.evdarix.onereader.repository.ProductRepository,
                readerListener: ReaderListener?,
                pageAdRepository: PageAdRepository? = null,
                searchProvider: SearchProvider? = null,
                sharedElementImageUrl: String? = null,
                sharedElementRatio: Float? = null,
        ): Intent {
            // The session carries the repositories, settings and listener; it travels to the
            // activity through the Intent via putSession rather than through separate extras.
            val session = ReaderSession(
                context = context,
                productRepository = productRepository,
                settings = readerSettings,
                pageAdRepository = pageAdRepository,
                listener = readerListener,
                searchProvider = searchProvider

            )
            val intent = Intent(context, OneReaderActivity::class.java)
            intent.putSession(session)
            // Null image URL and ratio are stored as-is; onCreate reads them back from the same
            // keys.
            intent.putExtra(READER_SHARED_IMAGE_URL_KEY, sharedElementImageUrl)
            intent.putExtra(READER_SHARED_IMAGE_RATIO, sharedElementRatio)
            return intent
        }
    }

    lateinit var binding: OneReaderActivityBinding

    /**
     * Registered as a property initializer so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    val resultLauncher = registerForActivityResult(StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // -1 marks a missing index, whether the result has no data or no extra; e.g. an extra
            // of 3 opens page 3, while a missing one gives -1 and nothing happens.
            val index = result.data?.getIntExtra(ARTICLE_INDEX, -1) ?: -1
            if (index >= 0) {
                // The safe cast means a result arriving while another fragment fills the container
                // is ignored.
                val reader = supportFragmentManager.findFragmentById(R.id.fragment_container) as? IssueReaderFragment
                reader?.showArticlePage(index)
            }
        }
    }

    private fun showSharedImageReader(sharedBitmapUrl: String?, sharedBitmapRatio: Float?) {
        // Holds the window's enter transition so the shared image can be matched before it plays;
        // it stays postponed until startPostponedEnterTransition is called.
        postponeEnterTransition()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                IssueReaderFragment.newInstance(
                    sharedBitmapUrl,
                    sharedBitmapRatio,
                ),
                IssueReaderFragment::class.java.name
            ).commit()
    }

    private fun checkReaderPrerequisites(): Boolean {
        // Runs app initialization and then returns true, so onCreate goes on past its guard.
        AppInitializer.initialize(this)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        when (fragment) {
            is ProductAdFragment -> {
                // Pops the ad fragment off the back stack without calling super, so the activity
                // does not close.
                supportFragmentManager.popBackStackImmediate()
            }
            is TutorialFragment -> {
                // Recording the tutorial as seen before leaving stops it from being shown again.
                fragment.markTutorialDisplayed()
                super.onBackPressed()
                lifecycleScope.launch {
                    // The ad check runs in a coroutine after the tutorial is dismissed, and only
                    // when a session is present.
                    readerSession?.let { AdGate(readerSession = it).showAdIfNeeded(supportFragmentManager) }
                }
            }
            is SummaryFragment -> {
                // The summary fragment reports whether it consumed the press itself; only when it
                // did not does default back handling run.
                if (!fragment.handleBackPress()) {
                    super.onBackPressed()
                }
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        binding = OneReaderActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (!checkReaderPrerequisites())
            return

        val sharedBitmapUrl: String? = intent.extras?.getString(READER_SHARED_IMAGE_URL_KEY)
        // When extras exist but lack the ratio key, getFloat yields 0f rather than null.
        val sharedBitmapRatio: Float? = intent.extras?.getFloat(READER_SHARED_IMAGE_RATIO)

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showSharedImageReader(sharedBitmapUrl, sharedBitmapRatio)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips cache clearing on configuration changes, where the activity is rebuilt and the
        // caches are still useful.
        if (isFinishing) {
            PdfTiledRenderer.clearCaches(this)
        }
    }
}
