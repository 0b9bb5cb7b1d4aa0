/*
 * A full-screen before/after comparison tutorial in which the seek bar's progress sets the width
 * of an image frame as a percentage of the tuto_image_with dimension. On the first visit, the bar
 * animates from 0 to 50 after a delay, and drags are accepted only once the animation ends. On
 * later visits, it starts at 50 with dragging enabled at once. Closing by button or by back both
 * finish with a slide-down transition.
 */
package fr.dratetro.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import co.belrovel.android.dpToPx
import co.belrovel.android.pxToDp
import fr.dratetro.R
import fr.dratetro.databinding.ActivityTutoreaderBinding
import fr.dratetro.utils.LKUserPreferences

class CNTutoReaderActivity : Hilt_CNTutoReaderActivity() {
    private lateinit var binding: ActivityTutoreaderBinding
    companion object

    override fun isToolbarEnabled(): Boolean {
        return false
    }



    /**
     * Ignores fromUser, so programmatic progress changes would also resize the frame. That is why
     * it is attached only after the intro animation has finished setting progress.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            setProgressWidth(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Not required
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Not required
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // recreate reruns onCreate. By then the seen flag is already stored, so the rebuilt screen
        // skips the animation and starts at 50.
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutoreaderBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Remove the status bar
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Setup UI and actions
        onSetup()
        setupImageLayout()
        if (!LKUserPreferences.isTutoReaderSeen()) {
            startProgressAnimation()
        } else {
            binding.tutoSeekbar.progress = 50
            setProgressWidth(50)
            binding.tutoSeekbar.setOnSeekBarChangeListener(seekBarListener)
        }

        // Saved only after the check above, so the first launch still sees false and plays the
        // animation.
        LKUserPreferences.setTutoReaderSeen(true)

        val layoutParams = binding.tutoImageAfter.layoutParams
        // The after image keeps the full image width, while the frame around it is resized to show
        // only part of it.
        layoutParams.width = resources.getDimension(R.dimen.tuto_image_with).toInt()
        binding.tutoImageAfter.layoutParams = layoutParams


        binding.tutoButton.setOnClickListener(::onCloseClick)
    }

    override fun onSetup() {
        binding.tutoTitle.text = getString(R.string.tutoreader_title)
        binding.tutoDesc.text = getString(R.string.tutoreader_desc)
        binding.tutoButton.text = getString(R.string.tutoreader_button)

        binding.tutoImageBefore.setImageDrawable(getDrawable(R.drawable.placeholder_tuto_before))
        binding.tutoImageAfter.setImageDrawable(getDrawable(R.drawable.placeholder_tuto_after))
    }

    override fun onBackPressed() {
        // super is not called, so back always goes through closeTutorial and its slide-down
        // animation.
        closeTutorial()
    }

    private fun closeTutorial() {
        finish()
        // Called right after finish so that this exit uses the slide-down animations.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    private fun onCloseClick(view: View) {
        closeTutorial()
    }

    private fun startProgressAnimation() {
        // Moves the progress from 0 to 50 over 700 ms once the 1000 ms start delay has passed,
        // updating the seek bar and the frame width on each frame.
        val animation = ValueAnimator.ofInt(0, 50)
        animation.duration = 700
        animation.addUpdateListener(::onAnimationUpdate)

        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Not required
            }

            override fun onAnimationEnd(animator: Animator) {
                binding.tutoSeekbar.setOnSeekBarChangeListener(seekBarListener)
            }

            override fun onAnimationCancel(animator: Animator) {
                // Not required
            }

            override fun onAnimationRepeat(animator: Animator) {
                // Not required
            }
        })

        animation.startDelay = 1000
        animation.start()
    }

    private fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Int
        binding.tutoSeekbar.progress = value
        setProgressWidth(value)
    }

    private fun setupImageLayout() {
        val layoutParams = binding.tutoSeekbar.layoutParams
        // Makes the seek bar 60 dp wider than the image, with its padding cleared below.
        layoutParams.width = resources.getDimension(R.dimen.tuto_image_with).toInt() + dpToPx(60)
        binding.tutoSeekbar.layoutParams = layoutParams

        binding.tutoSeekbar.setPadding(0, 0, 0, 0)
    }

    /**
     * Computes the width in dp, then converts it back to pixels. With an image 300 dp wide and a
     * value of 50, the frame becomes 300 * 50 / 100 = 150 dp.
     */
    private fun setProgressWidth(value: Int) {
        val resources = resources
        val width = resources.getDimension(R.dimen.tuto_image_with).toInt()
        val maxWidth = pxToDp(width)

        val progressLayoutParams = binding.tutoImageFrame.layoutParams
        progressLayoutParams.width = dpToPx(maxWidth * value / 100)
        binding.tutoImageFrame.layoutParams = progressLayoutParams
    }
}
