package app.theme

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.res.ids.ColorRes
import app.ui.binding.ContentFooterBinding
import app.ui.binding.FooterBinding
import app.ui.binding.PlayerControlsBinding
import app.ui.binding.SeekBarControlBinding
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding

/**
 * Returns a color resource id, not a color, so it must be resolved with a Context. The when is
 * exhaustive, so a new DisplayMode must be mapped here and in every function below.
 */
fun DisplayMode.getTextResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> ColorRes.textAuto
        DisplayMode.LIGHT -> ColorRes.textLight
        DisplayMode.DARK -> ColorRes.textDark
    }
}

fun DisplayMode.getAccentResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> ColorRes.accentAuto
        DisplayMode.LIGHT -> ColorRes.accentLight
        DisplayMode.DARK -> ColorRes.accentDark
    }
}

fun DisplayMode.getSecondaryResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> ColorRes.secondaryAuto
        DisplayMode.LIGHT -> ColorRes.secondaryLight
        DisplayMode.DARK -> ColorRes.secondaryDark
    }
}

fun DisplayMode.getIconResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> ColorRes.iconAuto
        DisplayMode.LIGHT -> ColorRes.iconLight
        DisplayMode.DARK -> ColorRes.iconDark
    }
}

fun DisplayMode.getDividerResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> ColorRes.dividerAuto
        DisplayMode.LIGHT -> ColorRes.dividerLight
        DisplayMode.DARK -> ColorRes.dividerDark
    }
}

fun DisplayMode.getHighlightResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> ColorRes.highlightAuto
        DisplayMode.LIGHT -> ColorRes.highlightLight
        DisplayMode.DARK -> ColorRes.highlightDark
    }
}

/**
 * Unlike the get...Resource functions, this resolves the color now and returns a color int.
 */
fun DisplayMode.getSurfaceColor(context: Context): Int {
    return ContextCompat.getColor(
        context,
        when (this) {
            DisplayMode.AUTO -> ColorRes.surfaceAuto
            DisplayMode.LIGHT -> ColorRes.surfaceLight
            DisplayMode.DARK -> ColorRes.surfaceDark
        }
    )
}

/**
 * Nullable because ContextCompat.getColorStateList returns null when the resource cannot be
 * resolved.
 */
fun DisplayMode.getBackgroundTint(context: Context): ColorStateList? {
    return ContextCompat.getColorStateList(
        context,
        when (this) {
            DisplayMode.AUTO -> ColorRes.backgroundTintAuto
            DisplayMode.LIGHT -> ColorRes.backgroundTintLight
            DisplayMode.DARK -> ColorRes.backgroundTintDark
        }
    )
}

fun DisplayMode.getBackgroundResource(): Int {
    return when (this) {
        DisplayMode.AUTO -> ColorRes.backgroundAuto
        DisplayMode.LIGHT -> ColorRes.backgroundLight
        DisplayMode.DARK -> ColorRes.backgroundDark
    }
}

fun ContentFooterBinding.applyContentFooterColors(displayMode: DisplayMode) {
    val context = root.context
    val backgroundTintList = displayMode.getBackgroundTint(context)
    // The content icon takes the background tint, not the icon tint used for the side icons below.
    ImageViewCompat.setImageTintList(contentIcon, backgroundTintList)
    footerContainer.setBackgroundColor(displayMode.getSurfaceColor(context))

    val iconColor =
        ContextCompat.getColorStateList(
            context,
            when (displayMode) {
                DisplayMode.AUTO -> ColorRes.contentFooterIconAuto
                DisplayMode.LIGHT -> ColorRes.contentFooterIconLight
                DisplayMode.DARK -> ColorRes.contentFooterIconDark
            },
        )
    ImageViewCompat.setImageTintList(rightIcon, iconColor)
    ImageViewCompat.setImageTintList(leftIcon, iconColor)
}

fun FooterBinding.applyFooterColors(displayMode: DisplayMode) {
    val context = root.context
    val backgroundColor = displayMode.getSurfaceColor(context)
    footerContainer.setBackgroundColor(backgroundColor)
    // The color is resolved once and shared by both containers, so they always match.
    footerBackground.setBackgroundColor(backgroundColor)

    val iconColor =
        ContextCompat.getColorStateList(
            context,
            when (displayMode) {
                DisplayMode.AUTO -> ColorRes.footerIconAuto
                DisplayMode.LIGHT -> ColorRes.footerIconLight
                DisplayMode.DARK -> ColorRes.footerIconDark
            },
        )

    ImageViewCompat.setImageTintList(leftIcon, iconColor)
    ImageViewCompat.setImageTintList(rightIcon, iconColor)
}

fun PlayerControlsBinding.applyToolbarColors(displayMode: DisplayMode) {
    val context = root.context
    // The divider takes the surface color, not the value from getDividerResource.
    divider.setBackgroundColor(displayMode.getSurfaceColor(context))
}

fun SeekBarControlBinding.applySeekBarColors(displayMode: DisplayMode) {
    val context = root.context
    val backgroundColorList = displayMode.getBackgroundTint(context)
    ImageViewCompat.setImageTintList(backButton, backgroundColorList)
    ImageViewCompat.setImageTintList(forwardButton, backgroundColorList)
    overlayView.setBackgroundColor(displayMode.getSurfaceColor(context))
    // The track behind the progress has its own resource, separate from the progress and thumb
    // color.
    seekBar.progressBackgroundTintList = ContextCompat.getColorStateList(
        context,
        when (displayMode) {
            DisplayMode.AUTO -> ColorRes.seekBarProgressBackgroundAuto
            DisplayMode.LIGHT -> ColorRes.seekBarProgressBackgroundLight
            DisplayMode.DARK -> ColorRes.seekBarProgressBackgroundDark
        },
    )
    val progressColorStateList = ContextCompat.getColorStateList(
        context,
        when (displayMode) {
            DisplayMode.AUTO -> ColorRes.seekBarProgressAuto
            DisplayMode.LIGHT -> ColorRes.seekBarProgressLight
            DisplayMode.DARK -> ColorRes.seekBarProgressDark
        },
    )
    // Progress and thumb share one state list, so they always show the same color.
    seekBar.progressTintList = progressColorStateList
    seekBar.thumbTintList = progressColorStateList
}

fun OrArticlesPersonalizeButtonsBinding.applyPersonalizeButtonsColors(displayMode: DisplayMode) {
    val context = root.context
    // getColor resolves to a single color, so any state-dependent variants in the resource
    // collapse into one value for every button state.
    personalizeBottomButtons.backgroundTintList =
        ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                when (displayMode) {
                    DisplayMode.AUTO -> ColorRes.personalizeButtonsBackgroundAuto
                    DisplayMode.LIGHT -> ColorRes.personalizeButtonsBackgroundLight
                    DisplayMode.DARK -> ColorRes.personalizeButtonsBackgroundDark
                },
            )
        )

    // One tint resource feeds the icon, text, foreground and progress bar, so all these buttons
    // share a color.
    val colorRes =
        when (displayMode) {
            DisplayMode.AUTO -> ColorRes.backgroundTintAuto
            DisplayMode.LIGHT -> ColorRes.backgroundTintLight
            DisplayMode.DARK -> ColorRes.backgroundTintDark
        }

    // A button added to this list follows the display mode without further changes.
    listOf(
        personalizeButton,
        bookmarkButton,
        shareButton,
        listenButton,
        audioButton
    ).forEach { button ->
        button.setIconTintResource(colorRes)
        // setIconTintResource takes the id, while text and foreground need a resolved list. Each
        // call resolves a fresh list from colorRes.
        button.setTextColor(ContextCompat.getColorStateList(context, colorRes))
        button.foregroundTintList = ContextCompat.getColorStateList(context, colorRes)
    }

    listenProgressBar.indeterminateTintList = ContextCompat.getColorStateList(context, colorRes)
}
