package co.belrovel.android.audioplayer.utils

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * The audio player screen's motion layout, as FragmentAudioPlayerBinding binds it (motion_layout).
 */
class AudioPlayerScreenMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MotionLayout(context, attrs)
