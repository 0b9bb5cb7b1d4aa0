package fr.dratetro.utils

import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Build
import kotlin.math.max
import kotlin.math.min

/**
 * Device kind and screen sizes, read from the process-wide [DeviceInfo] snapshot. Kotlin callers
 * use `DeviceUtils.isTablet()`; Java callers reach the same members through `DeviceUtils.INSTANCE`,
 * `DeviceUtils.instance` or `DeviceUtils.Companion`.
 */
class DeviceUtils private constructor() {

    /** The article header's two heights: the screen's long side (landscape) and its short side. */
    class HeaderHeights(private val longSide: Int, private val shortSide: Int) {
        fun large(): Int = longSide
        fun small(): Int = shortSide
    }

    /** Offset of the content from the top of the screen: the status bar's height. */
    class ScreenMetrics(val topOffset: Int)

    object Type {
        val isTablet: Boolean get() = DeviceUtils.isTablet()
    }

    companion object {
        @JvmField val INSTANCE = this
        @JvmField val instance = this

        val deviceInfo: Companion get() = this

        /** Handsets are phones (res/values*: isHandset); everything else is a tablet. */
        fun isPhone(): Boolean = DeviceInfo.INSTANCE.isHandset

        fun isTablet(): Boolean = !isPhone()

        /** A 10-inch tablet (res/values*: isTablet10Inch): the older news feed centres its column on it. */
        fun isWideScreen(): Boolean = DeviceInfo.INSTANCE.isTablet10Inch

        fun getScreenWidth(): Int = DeviceInfo.INSTANCE.screenWidth

        fun screenHeight(): Int = DeviceInfo.INSTANCE.screenHeight

        /** The width the screen has in landscape: its long side. */
        fun getLandscapeWidth(): Int = max(getScreenWidth(), screenHeight())

        /** In landscape the header takes the long side, else the short one. */
        fun isLargeHeader(): Boolean = DeviceInfo.INSTANCE.isLandscape

        fun headerHeights(): HeaderHeights {
            val width = getScreenWidth()
            val height = screenHeight()
            return HeaderHeights(max(width, height), min(width, height))
        }

        fun getScreenMetrics(): ScreenMetrics {
            val resources = Resources.getSystem()
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            return ScreenMetrics(if (id > 0) resources.getDimensionPixelSize(id) else 0)
        }

        /** This build is the app's own, not a partner's white-label one. */
        val isWhiteLabel: Boolean = false

        @JvmName("whiteLabel")
        fun isWhiteLabel(): Boolean = isWhiteLabel

        /** False when the user turned animations off in the system settings. */
        fun shouldAnimateTransitions(): Boolean = ValueAnimator.areAnimatorsEnabled()

        fun screenDensity(): String = DeviceInfo.getDensityBucket()

        fun deviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
    }
}
