/*
 * Extension functions on the toolbar binding that fill it from reader data: close-button padding,
 * a page-progress bar, title and subtitle with an optional logo, colours for each display mode,
 * and the summary button. The logo and the title share one slot: the bind functions hide the title
 * when a logo is shown, and bindModelHeader brings the title back if its image load fails.
 * applyThemeColors also sets the logo drawable from the model's resource IDs, so calling it after
 * a bind function replaces the logo that the bind set. For modes other than AUTO, LIGHT and DARK
 * it changes nothing.
 */
package alerts

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.product.PageDirection
import com.evdarix.onereader.data.product.Product
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.databinding.OrToolbarBinding
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.invisible
import com.evdarix.onereader.utils.setProgressWithAnimation
import com.evdarix.onereader.utils.show
import app.model.ToolbarModel
import fr.dratetro.R
import app.theme.getLogo
import app.theme.getToolbarIcon

/**
 * Sets the same dimension as left and right padding, with zero top and bottom, so the button's
 * height is not affected.
 */
fun OrToolbarBinding.applyCloseButtonPadding() {
    val context = root.context
    val padding = context.resources.getDimensionPixelOffset(R.dimen.toolbar_padding)
    closeButton.setPadding(padding, 0, padding, 0)
}

/**
 * The value is read against the max that showReadingProgress sets, so it is a page count, not a
 * percentage.
 */
fun OrToolbarBinding.setReadingProgress(progress: Int) {
    readingProgress.setProgressWithAnimation(progress)
}

/**
 * Must run before progress updates so the max is the page count. For example, with 120 pages,
 * progress 30 fills a quarter of the bar. A 180° rotation makes the bar fill from the right for
 * right-to-left products.
 */
fun OrToolbarBinding.showReadingProgress(product: Product) {
    readingProgress.show()
    readingProgress.rotation = if (product.direction == PageDirection.RIGHT_TO_LEFT) 180F else 0F
    readingProgress.max = product.pages.size
}

/**
 * A logo resource chosen for the display mode wins over the product's own logo URL. The URL is
 * loaded only when getLogo returns null.
 */
fun OrToolbarBinding.bindTitleAndLogo(
    readerSettings: ReaderSettings,
    product: Product,
    displayMode: DisplayMode
) {
    title.text = product.title
    // A null subtitle becomes an empty text, so an older value left in the view is cleared.
    subtitle.text = product.subtitle ?: ""
    val defaultLogoResourceId = displayMode.getLogo(readerSettings)
    if (defaultLogoResourceId != null) {
        logoImage.setImageResource(defaultLogoResourceId)
        logoImage.show()
        title.hide()
    } else {
        // Without a usable logo URL the logo view is hidden
        product.logoImage?.takeIf { it.isNotEmpty() }?.let {
            // The title stays visible until Glide delivers the image. On failure the listener does
            // nothing, so the title and the logo view's visibility stay as they were.
            Glide.with(root.context)
                .load(it)
                .addListener(object : RequestListener<Drawable?> {
                    // Returning false lets Glide go on with its normal failure handling on the
                    // target.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean = false

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Runs only once a drawable is ready, so the title is never hidden for a
                        // logo that did not arrive.
                        title.hide()
                        logoImage.show()
                        return false
                    }
                })
                .into(logoImage)
        } ?: logoImage.hide()
    }
}

/**
 * The order of preference here is the model's URL, then the display-mode icon, then no logo.
 * logoImage is hidden only when both the URL and the icon are null.
 */
fun OrToolbarBinding.bindModelHeader(model: ToolbarModel, displayMode: DisplayMode) {
    title.text = model.title
    subtitle.text = model.subtitle
    val listener = object : RequestListener<Drawable?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean
        ): Boolean {
            // On a failed load the header goes back to text, so the toolbar never shows an empty
            // logo slot without a title.
            title.show()
            logoImage.hide()
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable?>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            title.hide()
            logoImage.show()
            return false
        }
    }
    // Only used when logoUrl is null, because the Glide branch yields a non-null Target and stops
    // the elvis chain.
    val default = displayMode.getToolbarIcon(model)
    model.logoUrl
        ?.let {
            Glide.with(root.context)
                .load(it)
                .addListener(listener)
                .into(logoImage)
        }
        ?: default?.let {
            logoImage.setImageResource(it)
            logoImage.show()
            title.hide()
        } ?: logoImage.hide()
    // The app bar is shown on every path, whichever logo branch ran.
    appBar.show()
}

fun OrToolbarBinding.applyThemeColors(
    model: ToolbarModel,
    displayMode: DisplayMode,
    activity: Activity
) {
    val context = root.context
    val window = activity.window
    // Android applies window.statusBarColor only when this flag is set.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // Holds a colour resource ID, not a colour. It is resolved for both the status bar and the
    // toolbar background, so the two match.
    val bgColor: Int
    when (displayMode) {
        DisplayMode.AUTO -> {
            // Whether status-bar icons are dark comes from a boolean resource, so resource
            // qualifiers decide it for AUTO.
            WindowInsetsControllerCompat(window, root).isAppearanceLightStatusBars = context.resources.getBoolean(R.bool.light_status_bar)
            bgColor = R.color.auto_background
            window.statusBarColor = ContextCompat.getColor(context, bgColor)
            root.setBackgroundColor(ContextCompat.getColor(context, bgColor))
            title.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.auto_title
                )
            )
            subtitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.auto_subtitle
                )
            )
            // One tint is shared by the close, summary and search buttons. SRC_IN keeps each
            // icon's shape and alpha but replaces its colour.
            val icColor: Int = R.color.auto_icon
            closeButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    icColor
                ), PorterDuff.Mode.SRC_IN
            )
            summaryButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    icColor
                ), PorterDuff.Mode.SRC_IN
            )
            searchButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    icColor
                ), PorterDuff.Mode.SRC_IN
            )
            // The logo drawable is swapped for the AUTO variant. A null defaultLogoResourceId sets
            // a null drawable, which clears the image.
            logoImage.setBackgroundResource(R.drawable.logo_background_auto)
            logoImage.setImageDrawable(
                model.defaultLogoResourceId?.let {
                    ContextCompat.getDrawable(root.context, it)
                }
            )
        }

        DisplayMode.LIGHT -> {
            // Light background, so status-bar icons are drawn dark.
            WindowInsetsControllerCompat(window, root).isAppearanceLightStatusBars = true
            bgColor = R.color.light_background
            window.statusBarColor = ContextCompat.getColor(context, bgColor)
            root.setBackgroundColor(ContextCompat.getColor(context, bgColor))
            title.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.light_title
                )
            )
            subtitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.light_subtitle
                )
            )
            val icColor: Int = R.color.light_icon
            closeButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    icColor
                ), PorterDuff.Mode.SRC_IN
            )
            summaryButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    icColor
                ), PorterDuff.Mode.SRC_IN
            )
            searchButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    icColor
                ), PorterDuff.Mode.SRC_IN
            )
            // Same swap as in AUTO, using the light-mode ID. A null ID clears the logo.
            logoImage.setBackgroundResource(R.drawable.logo_background_light)
            logoImage.setImageDrawable(
                model.lightLogoResourceId?.let {
                    ContextCompat.getDrawable(root.context, it)
                }
            )
        }

        DisplayMode.DARK -> {
            // Dark background, so status-bar icons are drawn light.
            WindowInsetsControllerCompat(window, root).isAppearanceLightStatusBars = false
            bgColor = R.color.dark_background
            window.statusBarColor = ContextCompat.getColor(context, bgColor)
            root.setBackgroundColor(ContextCompat.getColor(context, bgColor))
            title.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.dark_title
                )
            )
            subtitle.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.dark_subtitle
                )
            )
            val icColor: Int = R.color.dark_icon
            closeButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    icColor
                ), PorterDuff.Mode.SRC_IN
            )
            summaryButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    icColor
                ), PorterDuff.Mode.SRC_IN
            )
            searchButton.setColorFilter(
                ContextCompat.getColor(
                    context,
                    icColor
                ), PorterDuff.Mode.SRC_IN
            )
            // Same swap using the dark-mode ID. A null ID clears the logo.
            logoImage.setBackgroundResource(R.drawable.logo_background_dark)
            logoImage.setImageDrawable(
                model.darkLogoResourceId?.let {
                    ContextCompat.getDrawable(root.context, it)
                }
            )
        }

        else -> {}
    }
}

/**
 * The button is shown only when both flags are true. For example, a visible but disabled summary
 * still makes it invisible.
 */
fun OrToolbarBinding.setSummaryButtonVisible(isSummaryVisible: Boolean, enabled: Boolean) {
    if (isSummaryVisible && enabled) {
        summaryButton.show()
    } else {
        summaryButton.invisible()
    }
}
