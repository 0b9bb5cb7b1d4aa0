/*
 * Builds a styled tooltip balloon from an inflated tooltip layout, anchored to the given lifecycle
 * owner so it follows that owner's lifecycle. The caller passes string resource ids and display
 * flags. createBalloon configures and builds the Balloon first, then fills the bound views. The
 * optional title goes into messageText and the required subtitle into titleText. The latest
 * balloon is also kept in a field.
 */
package co.belrovel.android.coachmarks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import fr.dratetro.R
import co.belrovel.android.ui.databinding.ToolTipPopupViewBinding
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon

class CoachMarkFactory(private val context: Context) {

    /**
     * Holds the balloon built by the most recent createBalloon call; each call overwrites it, so
     * an earlier balloon is reachable only through the value that call returned.
     */
    private lateinit var balloon: Balloon

    fun createBalloon(
        lifecycleOwner: LifecycleOwner,
        title: Int? = null,
        subtitle: Int,
        displayCloseButton: Boolean = false,
        displayArrow: Boolean = true,
        arrowOrientation: ArrowOrientation = ArrowOrientation.BOTTOM,
        dismissOnClick: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        dismissDelayMillis: Long = 8000 /* ms */,
        onDismissListener: () -> Unit
    ): Balloon {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null parent and attachToParent false, so the root view stays detached
        // and can be handed to the balloon as its layout.
        val binding = ToolTipPopupViewBinding.inflate(inflater, null, false)

        // Background and arrow share R.color.tooltip. The arrow is centred on the anchor (position
        // 0.5 with ALIGN_ANCHOR). With the default dismissDelayMillis the balloon closes itself
        // after 8000 ms unless it is dismissed sooner by a click or outside touch.
        balloon = Balloon.Builder(context)
            .setLayout(binding.root)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.tooltip))
            .setMaxWidthRatio(.7f)
            .setArrowSize(20)
            .setIsVisibleArrow(displayArrow)
            .setArrowOrientation(arrowOrientation)
            .setArrowColor(ContextCompat.getColor(context, R.color.tooltip))
            .setCornerRadius(8F)
            .setArrowTopPadding(10)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowPosition(0.5f)
            .setMargin(16)
            .setDismissWhenClicked(dismissOnClick)
            .setDismissWhenTouchOutside(dismissOnClickOutside)
            .setAutoDismissDuration(dismissDelayMillis)
            .setDismissWhenShowAgain(true)
            .setOnBalloonDismissListener { onDismissListener() }
            .setLifecycleOwner(lifecycleOwner)
            .build()

        // The views are filled after build(), but they belong to the same root view passed to
        // setLayout, so the shown balloon picks up these changes. A null title hides messageText
        // entirely with GONE rather than leaving an empty line.
        if (title != null) {
            binding.messageText.visibility = View.VISIBLE
            binding.messageText.text = context.getString(title)
        } else {
            binding.messageText.visibility = View.GONE
        }

        // The subtitle resource is written into titleText, which is always shown.
        binding.titleText.text = context.getString(subtitle)

        // GONE rather than INVISIBLE, so a hidden close icon takes no space in the layout.
        if (displayCloseButton) {
            binding.iconImage.visibility = View.VISIBLE
        } else {
            binding.iconImage.visibility = View.GONE
        }

        return balloon
    }

    companion object {
        const val DEFAULT_MARGIN = 8
    }
}
