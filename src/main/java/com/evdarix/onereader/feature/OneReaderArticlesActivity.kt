/*
 * Builds the article-by-article reader: newIntent places a ReaderSession and a starting article
 * position into an Intent, and onCreate shows an ArticlePageFragment at that position. The
 * position is kept in a field that is written to and read back from saved instance state under the
 * same key the Intent uses. PDF tile caches are released only when the activity is finishing for
 * good.
 */
package com.evdarix.onereader.feature

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.pdf.PdfTiledRenderer
import app.reader.ReaderActivity
import app.reader.ReaderActivity.Companion.putSession
import fr.dratetro.R
import com.evdarix.onereader.data.session.ReaderListener
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.databinding.OneReaderActivityBinding
import com.evdarix.onereader.feature.article.ArticlePageFragment
import com.evdarix.onereader.repository.ProductRepository

open class OneReaderArticlesActivity : ReaderActivity() {

    companion object {

        @JvmStatic
        fun newIntent(
                context: Context,
                readerSettings: ReaderSettings,
                productRepository: ProductRepository,
                readerListener: ReaderListener?,
                currentPosition: Int,
        ): Intent {
            val session = ReaderSession(
                context = context,
                productRepository = productRepository,
                settings = readerSettings,
                listener = readerListener,
            )
            val intent = Intent(context, OneReaderArticlesActivity::class.java)
            intent.putSession(session)
            // This key is shared by the Intent extra and the saved-state bundle, so both must stay
            // in step.
            intent.putExtra("currentArticlePosition", currentPosition)
            return intent
        }
    }

    lateinit var binding: OneReaderActivityBinding
    /**
     * Starts at 0, which is also the fallback when no position extra or saved value exists.
     */
    private var articlePosition: Int = 0

    private fun showArticleFragment(currentArticlePosition: Int) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                ArticlePageFragment.newInstance(
                    currentArticlePosition
                ), ArticlePageFragment::class.java.name
            )
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        binding = OneReaderActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra in an existing bundle also yields 0, since getInt defaults to 0.
        articlePosition = intent.extras?.getInt("currentArticlePosition") ?: 0

        // On recreation the fragment manager already restores the fragment, so it is only added on
        // a fresh start.
        if (savedInstanceState == null) {
            showArticleFragment(articlePosition)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a real exit clears caches; a rotation keeps them for the rebuilt activity.
        if (isFinishing) {
            PdfTiledRenderer.clearCaches(this)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so a saved value replaces the position read from the Intent.
        articlePosition = savedInstanceState.getInt("currentArticlePosition", 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentArticlePosition", articlePosition)
    }
}
