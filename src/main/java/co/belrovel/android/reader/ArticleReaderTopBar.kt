/*
 * A top bar for the article reader that inflates its layout into itself and shows issue cover,
 * issue number, page and date, and the publication title or logo. Taps on it go to a
 * ReaderTopBarListener. bind must run first: it stores the article, wires the listeners, fills the
 * views via bindArticle, then resets visibility via updateVisibility. showArticleInfo reads the
 * stored article without checking it. Hiding and showing slide the bar up by the theme's action
 * bar height, changing visibility after sliding out and before sliding in.
 */
package co.belrovel.android.reader

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import co.belrovel.android.models.LKArticleInterface
import fr.dratetro.R
import co.belrovel.android.ui.databinding.ViewArticleReaderTopBarBinding
import com.bumptech.glide.Glide
import fr.dratetro.utils.DateConverter
import java.util.Locale

class ArticleReaderTopBar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private val binding: ViewArticleReaderTopBarBinding =
        ViewArticleReaderTopBarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolves the theme's actionBarSize and converts that complex dimension to pixels; it is the
     * distance the bar slides up to leave the screen.
     */
    private val actionBarHeight: Int = TypedValue().also { value ->
        context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)
    }.let { value ->
        TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
    }

    /**
     * Assigned only in bind; updateVisibility guards with isInitialized, showArticleInfo does not.
     */
    private lateinit var article: LKArticleInterface

    init {
        elevation = resources.getDimensionPixelSize(R.dimen.top_bar_elevation).toFloat()
        setBackgroundColor(ContextCompat.getColor(context, R.color.top_bar_background))
    }

    /**
     * The logo image and the info block both open article info; locale only decides whether the
     * release date may appear.
     */
    fun bind(listener: ReaderTopBarListener, article: LKArticleInterface, locale: Locale?) {
        this.article = article
        binding.secondImageButton.setOnClickListener {
            listener.showReaderSettings(binding.secondImageButton)
        }
        binding.secondImageView.setOnClickListener {
            listener.onArticleInfoClicked(article)
        }
        binding.relativeLayout.setOnClickListener {
            listener.onArticleInfoClicked(article)
        }
        binding.firstImageButton.setOnClickListener {
            listener.onBackClicked()
        }
        this.bindArticle(article, locale)
        // Runs after bindArticle and overrides the logo visibility set there, and it always hides
        // the info block until showArticleInfo is called.
        this.updateVisibility()
    }

    /**
     * Slides up over 200 ms, then sets INVISIBLE, so the bar keeps its layout space, unlike hide,
     * which uses GONE.
     */
    fun animateHide() {
        this.animate().translationY(-actionBarHeight.toFloat()).setDuration(200).withEndAction {
            this.hideBar(this)
        }.start()
    }

    /**
     * Visibility is restored at the start so the 200 ms slide back to zero is seen.
     */
    fun animateShow() {
        this.animate().translationY(0.0f).setDuration(200).withStartAction {
            this.showBar(this)
        }.start()
    }

    /**
     * Immediate variant with no animation; GONE also frees the bar's layout space.
     */
    fun hide() {
        this.translationY = -actionBarHeight.toFloat()
        this.visibility = View.GONE
    }

    /**
     * Only an article with an issue and a non-zero start page swaps the title and logo for the
     * info block; otherwise nothing changes.
     */
    fun showArticleInfo() {
        if (this.hasIssuePage(this.article)) {
            binding.relativeLayout.visibility = View.VISIBLE
            binding.thirdTextView.visibility = View.GONE
            binding.secondImageView.visibility = View.GONE
        }
    }

    fun updateVisibility() {
        // Before bind, the bar is treated as having no logo, so the title text is shown.
        val hasPubIcon: Boolean = if (::article.isInitialized) article.hasLogo() else false

        binding.relativeLayout.visibility = View.GONE
        binding.secondImageView.visibility = if (hasPubIcon) View.VISIBLE else View.GONE
        binding.thirdTextView.visibility = if (hasPubIcon) View.GONE else View.VISIBLE
    }

    fun showScrollToTop(scrollToTop: () -> Unit) {
        binding.firstImageButton.visibility = View.GONE
        binding.thirdImageButton.visibility = View.VISIBLE
        binding.thirdImageButton.setOnClickListener {
            scrollToTop()
        }
    }

    @Suppress("FoldInitializerAndIfToElvis")
    private fun bindArticle(lkai: LKArticleInterface, locale: Locale?) {

        val issue = lkai.issue
        // An issueId of 0 is treated like no issue, leaving the cover and number text as they
        // were.
        if (issue != null && issue.issueId != 0) {
            Glide.with(context).load(issue.coverUrl).into(binding.firstImageView)
            binding.firstTextView.text =
                resources.getString(R.string.issue_number, issue.issueNumber)
        }

        val releaseDate = issue?.releaseDate
        // The date line needs a non-null locale, a release date and a start page other than 0,
        // with the date formatted as "d MMMM". A start page of 12 without a locale gives the page
        // label followed by " 12". A null or 0 start page leaves the text unchanged.
        if (locale != null && releaseDate != null && lkai.startPage != null && lkai.startPage != 0) {
            val date: String = DateConverter.formatDateWithFormat(releaseDate, "d MMMM")
            binding.secondTextView.text = resources.getString(R.string.page_and_date, lkai.startPage, date)
        } else if (lkai.startPage != null && lkai.startPage != 0) {
            binding.secondTextView.text = resources.getString(R.string.page) + " ${lkai.startPage}"
        }

        binding.thirdTextView.text = lkai.publicationTitle

        val logoUrl = lkai.getLogoUrl()
        // The logo comes from the issue's publication first, then from the article's own
        // publication.
        binding.secondImageView.visibility = if (logoUrl != null) View.VISIBLE else View.GONE

        if (logoUrl != null) {
            Glide.with(context).load(logoUrl).into(binding.secondImageView)
        } else {
            // Clears any image left from an earlier bind when the new article has no logo.
            binding.secondImageView.setImageResource(0)
        }
    }

    private fun LKArticleInterface.getLogoUrl(): String? {
        return this.issue?.publication?.logoUrl1 ?: this.publication?.logoUrl1
    }

    private fun LKArticleInterface.hasLogo(): Boolean {
        return this.getLogoUrl() != null
    }

    /**
     * Same page test as the date line in bindArticle, but without needing a release date.
     */
    private fun hasIssuePage(lkai: LKArticleInterface): Boolean {
        return lkai.issue != null && lkai.startPage != null && lkai.startPage != 0
    }

    private fun hideBar(bar: ArticleReaderTopBar) {
        bar.visibility = View.INVISIBLE
    }

    private fun showBar(bar: ArticleReaderTopBar) {
        bar.visibility = View.VISIBLE
    }

    interface ReaderTopBarListener {
        fun onBackClicked()
        fun showReaderSettings(anchor: View)
        fun onArticleInfoClicked(article: LKArticleInterface)
    }
}
