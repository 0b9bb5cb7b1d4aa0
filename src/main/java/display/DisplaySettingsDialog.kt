/*
 * Shows reader display settings for brightness, text size, line spacing and display mode, with all
 * state held in a shared ArticlesPageViewModel. onCreateView inflates one layout and binds four
 * control groups onto its root, and onViewCreated wires each group only once the view model is
 * present. Each group observes a value from the view model to refresh button state and colors, and
 * its clicks call back into the view model, so the dialog only reflects state it does not own.
 * Brightness differs: it writes straight to the host activity's window.
 */
package display

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import app.reader.article.ArticlesPageViewModel
import fr.dratetro.R
import app.theme.applyContentFooterColors
import app.theme.applyFooterColors
import app.theme.applySeekBarColors
import app.theme.applyToolbarColors
import app.ui.binding.ContentFooterBinding
import app.ui.binding.FooterBinding
import app.ui.binding.PlayerControlsBinding
import app.ui.binding.SeekBarControlBinding
import app.ui.binding.SingleViewBinding
import com.evdarix.onereader.audio.ORAudioPlayerInteractor
import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.utils.hide
import views.applyWindowInsets
import views.updateMargins

class DisplaySettingsDialog : DialogFragment() {

    companion object Factory {
        /**
         * Build instances only here: viewModel is lateinit and not kept in arguments, so a dialog
         * the fragment manager makes again (rotation, restore) has none and closes itself.
         */
        fun create(viewModel: ArticlesPageViewModel): DisplaySettingsDialog {
            val dialog = DisplaySettingsDialog()
            dialog.viewModel = viewModel
            return dialog
        }
    }

    /**
     * All five bindings point into the same inflated root; they are set in onCreateView, and
     * observers return early when one is null.
     */
    private var binding: SingleViewBinding? = null
    private var pageControls: ContentFooterBinding? = null
    private var zoomControls: FooterBinding? = null
    private var themeControls: PlayerControlsBinding? = null
    private var brightnessControls: SeekBarControlBinding? = null
    /**
     * Set only by create; onViewCreated checks isInitialized before any setup method reads it.
     */
    private lateinit var viewModel: ArticlesPageViewModel

    override fun getTheme() = R.style.dialog_style

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window animation reuses the same style resource that getTheme returns.
        dialog.window?.attributes?.windowAnimations = R.style.dialog_style
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SingleViewBinding.inflate(inflater, container, false)
        // Each control binding is bound to the same root rather than inflated on its own, so it
        // finds its views by id within the one layout.
        brightnessControls = SeekBarControlBinding.bind(binding!!.root)
        pageControls = ContentFooterBinding.bind(binding!!.root)
        zoomControls = FooterBinding.bind(binding!!.root)
        themeControls = PlayerControlsBinding.bind(binding!!.root)
        return binding!!.root
    }

    private fun initBrightnessControls() {
        // The seek bar is seeded from the system brightness setting only when lastPosition is -1;
        // getInt without a default throws SettingNotFoundException if the setting is absent.
        if (viewModel.lastPosition == -1) {
            brightnessControls?.seekBar?.progress = Settings.System.getInt(requireContext().contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        }
        brightnessControls?.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Changes only this activity's window brightness, not the system setting; for
                // example, progress 128 gives screenBrightness 128 / 255 ≈ 0.502.
                val layoutParams = requireActivity().window.attributes
                // Progress runs over the system brightness range 0..255
                layoutParams.screenBrightness = (progress).toFloat() / 255f
                // The attributes must be assigned back for the window to apply the new brightness.
                requireActivity().window.attributes = layoutParams
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun setupThemeControls() {
        // Below Android P the theme group is hidden, yet the observer and click listeners below
        // are still attached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            themeControls?.let { it.groupControls?.hide() }
        }

        viewModel.displayMode.observe(viewLifecycleOwner) { displayMode ->
            val binding = binding ?: return@observe
            val controls = themeControls ?: return@observe

            // Exactly one button is activated for the current mode: closeButton for AUTO,
            // pauseButton for LIGHT, playButton for DARK.
            controls.closeButton.isActivated = displayMode == DisplayMode.AUTO
            controls.pauseButton.isActivated = displayMode == DisplayMode.LIGHT
            controls.playButton.isActivated = displayMode == DisplayMode.DARK

            // Only a host activity that implements ORAudioPlayerInteractor is told whether dark
            // mode is now on.
            if (requireActivity() is ORAudioPlayerInteractor) {
                (requireActivity() as ORAudioPlayerInteractor).updateAudioPlayerDisplayMode(displayMode == DisplayMode.DARK)
            }

            pageControls?.let { it.applyContentFooterColors(displayMode) }
            zoomControls?.let { it.applyFooterColors(displayMode) }
            brightnessControls?.let { it.applySeekBarColors(displayMode) }
            controls.applyToolbarColors(displayMode)

            // The when covers all three DisplayMode values; the chosen color is applied as a tint
            // on contentView.
            val backgroundColor = when (displayMode) {
                DisplayMode.AUTO -> R.color.auto_mode_background
                DisplayMode.LIGHT -> R.color.light_mode_background
                DisplayMode.DARK -> R.color.dark_mode_background
            }
            val backgroundTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), backgroundColor))
            binding.contentView.backgroundTintList = backgroundTint
        }
        // Clicks only set the mode in the view model; the observer above then updates buttons and
        // colors.
        themeControls?.playButton?.setOnClickListener { viewModel.setDisplayMode(DisplayMode.DARK) }
        themeControls?.pauseButton?.setOnClickListener { viewModel.setDisplayMode(DisplayMode.LIGHT) }
        themeControls?.closeButton?.setOnClickListener { viewModel.setDisplayMode(DisplayMode.AUTO) }
    }

    private fun setupZoomControls() {
        // The emitted value is ignored; the view model's bound checks decide the buttons, so at
        // the maximum spacing the increase button is disabled.
        viewModel.lineSpacingMultiplier.observe(viewLifecycleOwner) {
            val controls = zoomControls ?: return@observe
            controls.increaseLineSpacingButton.isEnabled = !viewModel.isLineSpacingMaximum()
            controls.decreaseLineSpacingButton.isEnabled = !viewModel.isLineSpacingMinimum()
        }
        zoomControls?.increaseLineSpacingButton?.setOnClickListener { viewModel.increaseLineSpacing() }
        zoomControls?.decreaseLineSpacingButton?.setOnClickListener { viewModel.decreaseLineSpacing() }
    }

    private fun setupPageControls() {
        // Works like the line spacing observer: the buttons are enabled from the view model's text
        // size bounds, not from the emitted value.
        viewModel.textSizeMultiplier.observe(viewLifecycleOwner) {
            val controls = pageControls ?: return@observe
            controls.decreaseTextSizeButton.isEnabled = !viewModel.isTextSizeMinimum()
            controls.increaseTextSizeButton.isEnabled = !viewModel.isTextSizeMaximum()
        }
        pageControls?.decreaseTextSizeButton?.setOnClickListener { viewModel.decreaseTextSize() }
        pageControls?.increaseTextSizeButton?.setOnClickListener { viewModel.increaseTextSize() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        if (!this::viewModel.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // Left and right insets become margins on every direct child, and the bottom inset becomes
        // bottom padding on the brightness row, keeping its other paddings.
        applyWindowInsets(binding.root) { insets ->
            binding.root.children.forEach { child -> updateMargins(child, left = insets.left, right = insets.right) }
            brightnessControls?.root?.setPadding(brightnessControls!!.root.paddingLeft, brightnessControls!!.root.paddingTop, brightnessControls!!.root.paddingRight, insets.bottom)
        }
        setupPageControls()
        setupZoomControls()
        setupThemeControls()
        initBrightnessControls()
        // A tap on contentLayout closes the dialog.
        binding.contentLayout.setOnClickListener { dismiss() }
    }
}
