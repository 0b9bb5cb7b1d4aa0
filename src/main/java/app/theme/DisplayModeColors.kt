/*
 * Maps each DisplayMode constant to a theme color resource and applies those colors to several
 * view bindings. The get...Resource functions return raw color resource ids that callers still
 * resolve against a Context, while getSurfaceColor and getBackgroundTint resolve the color through
 * ContextCompat themselves. The apply... extensions take the context from the binding's root view,
 * resolve the mode's colors and set background colors or tint lists on specific child views. Every
 * mapping is a when used as a return value over AUTO, LIGHT and DARK, so adding a constant to
 * DisplayMode stops this file compiling until each when gains a branch.
 */
package app.theme

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import fr.dratetro.R
import app.ui.binding.ContentFooterBinding
import app.ui.binding.FooterBinding
import app.ui.binding.PlayerControlsBinding
import app.ui.binding.SeekBarControlBinding
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding

/**
 * Returns a resource id, not a color, so it must be resolved, for example with
 * ContextCompat.getColor, before use.
 */
fun DisplayMode.getTextResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> R.color.text_auto
        DisplayMode.LIGHT -> R.color.text_light
        DisplayMode.DARK -> R.color.text_dark
    }
}

fun DisplayMode.getAccentResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> R.color.accent_auto
        DisplayMode.LIGHT -> R.color.accent_light
        DisplayMode.DARK -> R.color.accent_dark
    }
}

fun DisplayMode.getSecondaryResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> R.color.secondary_auto
        DisplayMode.LIGHT -> R.color.secondary_light
        DisplayMode.DARK -> R.color.secondary_dark
    }
}

fun DisplayMode.getIconResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> R.color.icon_auto
        DisplayMode.LIGHT -> R.color.icon_light
        DisplayMode.DARK -> R.color.icon_dark
    }
}

fun DisplayMode.getDividerResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> R.color.divider_auto
        DisplayMode.LIGHT -> R.color.divider_light
        DisplayMode.DARK -> R.color.divider_dark
    }
}

fun DisplayMode.getHighlightResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> R.color.highlight_auto
        DisplayMode.LIGHT -> R.color.highlight_light
        DisplayMode.DARK -> R.color.highlight_dark
    }
}

/**
 * ContextCompat.getColor yields a single ARGB int, so if the resource is a selector only its
 * default color is used.
 */
fun DisplayMode.getSurfaceColor(context: Context): Int {
    return ContextCompat.getColor(
        context,
        when (this) {
            DisplayMode.AUTO -> R.color.surface_auto
            DisplayMode.LIGHT -> R.color.surface_light
            DisplayMode.DARK -> R.color.surface_dark
        }
    )
}

/**
 * Keeps the whole ColorStateList, so any per-state colors in the resource survive; the result is
 * nullable and is passed on unchanged.
 */
fun DisplayMode.getBackgroundTint(context: Context): ColorStateList? {
    return ContextCompat.getColorStateList(
        context,
        when (this) {
            DisplayMode.AUTO -> R.color.background_tint_auto
            DisplayMode.LIGHT -> R.color.background_tint_light
            DisplayMode.DARK -> R.color.background_tint_dark
        }
    )
}

fun DisplayMode.getBackgroundResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> R.color.background_auto
        DisplayMode.LIGHT -> R.color.background_light
        DisplayMode.DARK -> R.color.background_dark
    }
}

/**
 * The content icon gets the background tint list, while the left and right icons share one footer
 * icon list and so always match; the container gets the surface color.
 */
fun ContentFooterBinding.applyContentFooterColors(displayMode: DisplayMode) {
    val context = root.context
    val backgroundTintList = displayMode.getBackgroundTint(context)
    ImageViewCompat.setImageTintList(contentIcon, backgroundTintList)
    footerContainer.setBackgroundColor(displayMode.getSurfaceColor(context))

    val iconColor =
        ContextCompat.getColorStateList(
            context,
            when (displayMode) {
                DisplayMode.AUTO -> R.color.content_footer_icon_auto
                DisplayMode.LIGHT -> R.color.content_footer_icon_light
                DisplayMode.DARK -> R.color.content_footer_icon_dark
            },
        )
    ImageViewCompat.setImageTintList(rightIcon, iconColor)
    ImageViewCompat.setImageTintList(leftIcon, iconColor)
}

/**
 * The surface color is resolved once and the same int goes to both the container and the
 * background view.
 */
fun FooterBinding.applyFooterColors(displayMode: DisplayMode) {
    val context = root.context
    val backgroundColor = displayMode.getSurfaceColor(context)
    footerContainer.setBackgroundColor(backgroundColor)
    footerBackground.setBackgroundColor(backgroundColor)

    val iconColor =
        ContextCompat.getColorStateList(
            context,
            when (displayMode) {
                DisplayMode.AUTO -> R.color.footer_icon_auto
                DisplayMode.LIGHT -> R.color.footer_icon_light
                DisplayMode.DARK -> R.color.footer_icon_dark
            },
        )

    ImageViewCompat.setImageTintList(leftIcon, iconColor)
    ImageViewCompat.setImageTintList(rightIcon, iconColor)
}

/**
 * Only the divider is themed here, and it takes the surface color rather than the id from
 * getDividerResource.
 */
fun PlayerControlsBinding.applyToolbarColors(displayMode: DisplayMode) {
    val context = root.context
    divider.setBackgroundColor(displayMode.getSurfaceColor(context))
}

/**
 * Back and forward buttons share the background tint list, the overlay gets the surface color, and
 * the track background and the progress each get their own mode-specific list.
 */
fun SeekBarControlBinding.applySeekBarColors(displayMode: DisplayMode) {
    val context = root.context
    val backgroundColorList = displayMode.getBackgroundTint(context)
    ImageViewCompat.setImageTintList(backButton, backgroundColorList)
    ImageViewCompat.setImageTintList(forwardButton, backgroundColorList)
    overlayView.setBackgroundColor(displayMode.getSurfaceColor(context))
    seekBar.progressBackgroundTintList = ContextCompat.getColorStateList(
        context,
        when (displayMode) {
            DisplayMode.AUTO -> R.color.seek_bar_progress_background_auto
            DisplayMode.LIGHT -> R.color.seek_bar_progress_background_light
            DisplayMode.DARK -> R.color.seek_bar_progress_background_dark
        },
    )
    // Progress fill and thumb share this one list, so they always show the same color in a given
    // mode.
    val progressColorStateList = ContextCompat.getColorStateList(
        context,
        when (displayMode) {
            DisplayMode.AUTO -> R.color.seek_bar_progress_auto
            DisplayMode.LIGHT -> R.color.seek_bar_progress_light
            DisplayMode.DARK -> R.color.seek_bar_progress_dark
        },
    )
    seekBar.progressTintList = progressColorStateList
    seekBar.thumbTintList = progressColorStateList
}

fun OrArticlesPersonalizeButtonsBinding.applyPersonalizeButtonsColors(displayMode: DisplayMode) {
    val context = root.context
    // The container color is resolved to one int and wrapped with ColorStateList.valueOf, giving a
    // tint that is identical in every view state.
    personalizeBottomButtons.backgroundTintList =
        ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                when (displayMode) {
                    DisplayMode.AUTO -> R.color.personalize_buttons_background_auto
                    DisplayMode.LIGHT -> R.color.personalize_buttons_background_light
                    DisplayMode.DARK -> R.color.personalize_buttons_background_dark
                },
            )
        )

    // These are the same ids getBackgroundTint resolves, kept as a raw id because
    // setIconTintResource takes a resource id.
    val colorRes =
        when (displayMode) {
            DisplayMode.AUTO -> R.color.background_tint_auto
            DisplayMode.LIGHT -> R.color.background_tint_light
            DisplayMode.DARK -> R.color.background_tint_dark
        }

    // All five buttons take icon, text and foreground tints from the same resource, so each part
    // of every button shares one color.
    listOf(
        personalizeButton,
        bookmarkButton,
        shareButton,
        listenButton,
        audioButton
    ).forEach { button ->
        button.setIconTintResource(colorRes)
        button.setTextColor(ContextCompat.getColorStateList(context, colorRes))
        button.foregroundTintList = ContextCompat.getColorStateList(context, colorRes)
    }

    // The listen progress indicator follows the button color through its indeterminate tint.
    listenProgressBar.indeterminateTintList = ContextCompat.getColorStateList(context, colorRes)
}
