package toolbar

import app.theme.getLogo
import com.bumptech.glide.Glide
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.product.Product
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.databinding.OrToolbarBinding
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

/*
 * The issue reader's toolbar: close, the logo or title and date, the summary button and
 * the reading progress along its bottom edge (one step per page).
 */

/**
 * Sets the toolbar up for a product: the app's logo for the display mode when the settings give
 * one (else the title shows), the search out of the page reader, and the progress bar's range.
 */
fun setupToolbar(
    binding: OrToolbarBinding,
    readerSettings: ReaderSettings,
    product: Product,
    displayMode: DisplayMode,
) {
    binding.closeButton.show()
    binding.searchButton.hide()
    binding.searchView.hide()
    binding.searchResultCounter.hide()

    val logo = displayMode.getLogo(readerSettings)
    if (logo != null) {
        binding.logoImage.setImageResource(logo)
        binding.logoImage.show()
        binding.title.hide()
    } else {
        binding.logoImage.hide()
        binding.title.show()
    }

    binding.readingProgress.max = product.pages.size
}

/**
 * Shows the product's title and subtitle (its release date); the product's own logo is shown in
 * place of the title when it has one and the app gave none.
 */
fun bindToolbarProduct(binding: OrToolbarBinding, product: Product) {
    binding.title.text = product.title
    binding.subtitle.text = product.subtitle
    if (product.subtitle.isNullOrEmpty()) binding.subtitle.hide() else binding.subtitle.show()

    val logoImage = product.logoImage
    if (binding.logoImage.drawable == null && !logoImage.isNullOrEmpty()) {
        Glide.with(binding.logoImage).load(logoImage).into(binding.logoImage)
        binding.logoImage.show()
        binding.title.hide()
    }
}

/**
 * The summary button shows when the settings enable the summary, and can be used only when the
 * product has articles.
 */
fun setSummaryButtonState(binding: OrToolbarBinding, summaryEnabled: Boolean, hasArticles: Boolean) {
    if (summaryEnabled) binding.summaryButton.show() else binding.summaryButton.hide()
    binding.summaryButton.isEnabled = hasArticles
    binding.summaryButton.alpha = if (hasArticles) 1f else 0.4f
}

/** Moves the reading progress to the page shown (page numbers start at 1). */
fun setToolbarPage(binding: OrToolbarBinding, pageNumber: Int) {
    binding.readingProgress.progress = pageNumber
}
