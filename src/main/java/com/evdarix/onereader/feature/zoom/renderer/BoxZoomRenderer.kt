/*
 * Draws a translucent filled and outlined rectangle for each page box on top of a ZoomView, with
 * an icon per box, and answers touch hit-tests against the same screen rectangles. computeBoxRect
 * turns a box's page-relative rect into canvas pixels from the view's scale, display rect and
 * visible normalized area, and both draw and the touch lookups use it. The fade-in, fade-out and
 * pulse animators change the private alpha through setAlpha and report each step to the caller's
 * callback. Fade-in and pulse also replace the list of boxes that draw iterates. When a second
 * page is given, the image is treated as two side-by-side pages of equal width.
 */
package com.evdarix.onereader.feature.zoom.renderer

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import com.evdarix.onereader.data.product.Box
import co.belrovel.onereader.data.product.BoxType
import com.evdarix.onereader.data.product.Page
import co.belrovel.onereader.feature.zoom.view.ZoomView
import fr.dratetro.R
import model.BoxModel
import app.viewer.BoxFilters
import app.viewer.BoxRendererRules
import kotlin.math.max
import kotlin.math.min

/**
 * boxModels is the full set used by the hit-tests, while the renderer rules only narrow what draw
 * shows after a fade-in or pulse.
 */
class BoxZoomRenderer(
    private val boxModels: List<BoxModel> = emptyList(),
    private val secondPage: Page?,
    private val areBoxesVisible: Boolean = false,
    private val zoomPadding: Float,
    private val boxRendererRules: BoxRendererRules = BoxFilters.createDefaultFilter()
) : ZoomView.ZoomRenderer {

    /**
     * Opacity as a percentage from 0 to 100, written by the animator through setAlpha and read in
     * draw.
     */
    private var alpha: Int = 0
    override var priority: Int = 4

    private val paint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * Starts as every box, so until a fade-in or pulse runs, draw shows all of boxModels.
     */
    private var visibleBoxes = boxModels


    override fun draw(
        zoomView: ZoomView,
        canvas: Canvas,
        isFinishing: Boolean
    ) {
        // When areBoxesVisible is set, boxes are drawn fully opaque and the animations have no
        // visible effect; otherwise alpha 50 gives a factor of 0.5, a fill alpha of 32 and an
        // outline and icon alpha of 127.
        visibleBoxes.forEach { boxModel ->

            val alphaValue = if (areBoxesVisible) 1f else alpha / 100f

            val boxRect = computeBoxRect(zoomView, boxModel) ?: return

            // One Paint is shared by the fill, the stroke and the icon, so style, colour and alpha
            // are set again before each draw; the fill gets a quarter of the outline's opacity, 64
            // against 255.
            paint.style = Paint.Style.FILL
            paint.color = boxModel.color
            paint.alpha = (64 * alphaValue).toInt()
            canvas.drawRect(boxRect, paint)

            paint.style = Paint.Style.STROKE
            paint.color = boxModel.color
            paint.alpha = (255 * alphaValue).toInt()
            paint.strokeWidth = 5f
            canvas.drawRect(boxRect, paint)

            // The source rect is null, so the whole bitmap is scaled into iconRect.
            createIconBitmap(zoomView, boxModel)?.let { (bitmap, iconRect) ->
                paint.alpha = (255 * alphaValue).toInt()
                canvas.drawBitmap(bitmap, null, iconRect, paint)
            }
        }
    }

    /**
     * Before animating, visibleBoxes is replaced with the boxes the rules allow on fade-in.
     */
    fun animateFadeIn(onAnimationUpdate: (ValueAnimator) -> Unit): Animator {
        visibleBoxes = boxModels.filter { boxRendererRules.shouldShowOnFadeIn(it.box) }
        // Duration scales with the distance still to go, so starting from alpha 40 gives delta 0.6
        // and a 300 ms fade-in instead of 500 ms.
        val delta = (Math.abs(100 - alpha)).toFloat() / 100f
        return createAlphaAnimator(
            animatedValues = intArrayOf(alpha, 100),
            duration = (THUMBNAIL_MODE_FADE_IN_CUSTOM_DURATION_MS * delta).toLong(),
            reverse = false,
            onAnimationUpdate = onAnimationUpdate
        )
    }

    /**
     * Keeps the current visibleBoxes; from alpha 100 it lasts the full 500 ms, and from alpha 0 it
     * has zero length.
     */
    fun animateFadeOut(onAnimationUpdate: (ValueAnimator) -> Unit): Animator {
        val delta = (Math.abs(0 - alpha)).toFloat() / 100f
        return createAlphaAnimator(
            animatedValues = intArrayOf(alpha, 0),
            duration = (THUMBNAIL_MODE_FADE_IN_CUSTOM_DURATION_MS * delta).toLong(),
            reverse = false,
            onAnimationUpdate = onAnimationUpdate
        )
    }

    /**
     * Starts from 0 whatever the current alpha is, rises to 100 in 500 ms, then the single
     * reversed repeat brings it back to 0, about 1000 ms in all.
     */
    fun animatePulse(onAnimationUpdate: (ValueAnimator) -> Unit): Animator {
        visibleBoxes = boxModels.filter { boxRendererRules.shouldShowOnPulse(it.box) }
        return createAlphaAnimator(
            animatedValues = intArrayOf(0, 100),
            duration = THUMBNAIL_MODE_FADE_IN_DURATION_MS,
            reverse = true,
            onAnimationUpdate = onAnimationUpdate
        )
    }

    @Keep
    fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    /**
     * Gives callers the same clipped screen rect that draw uses, or null while the view has no
     * display rects.
     */
    fun getBoxRect(zoomView: ZoomView, boxModel: BoxModel) =
        computeBoxRect(zoomView, boxModel)

    /**
     * Finds the Box touched at the x,y coordinates, checking the narrowest boxes first.
     */
    fun findBoxAt(zoomView: ZoomView, x: Float, y: Float): Box? =
        boxModels.sortedBy { it.relativeRect.width() }
            .map { Pair(it.box, computeBoxRect(zoomView, it)) }
            .firstOrNull() { it.second?.contains(x, y) == true }
            ?.first

    /**
     * Finds the touched box, checking the narrowest boxes first, and returns the pair (RectF, BoxModel).
     *
     * The returned rect is widened on the left and right by the zoom padding.
     */
    fun findTouchedBox(zoomView: ZoomView, x: Float, y: Float): Pair<RectF, BoxModel>? {
        // Sorting by relative width makes the narrowest box win when nested or overlapping boxes
        // both contain the point.
        return boxModels.sortedBy {
            it.relativeRect.width()
        }.map {
            // A box without a computable rect gets an empty RectF, which contains no point, so it
            // is never chosen.
            val rect = computeBoxRect(zoomView, it) ?: RectF()
            Pair(rect, it)
        }.firstOrNull() {
            it.first.contains(x, y)
        }?.apply {
            // The rect is a new object from computeBoxRect, so widening it by zoomPadding on each
            // side does not change what is drawn.
            first.left -= zoomPadding
            first.right += zoomPadding
        }
    }

    /**
     * Clips the box to the visible normalized area: a box left of 0.2 against a visible left of
     * 0.1 stays at 0.2, so on a 1000 px page at scale 2 its edge lands at 400 px before the
     * display offset is added.
     */
    private fun computeBoxRect(zoomView: ZoomView, boxModel: BoxModel): RectF? {
        // With a second page, each page is half the image width, so a 2000 px image gives two 1000
        // px pages.
        val pageWidth = if (secondPage == null) {
            zoomView.imageWidth
        } else {
            zoomView.imageWidth / 2
        }

        val containerScale = zoomView.scale
        val pageHeight = zoomView.imageHeight

        val ratioRect = zoomView.normalizedDisplayRect ?: return null
        val displayRect = zoomView.displayRect ?: return null

        // manage if two page is visible
        val offsetX = if (secondPage != null && boxModel.pageNumber == secondPage.number) {
            // Boxes on the second page shift right by one scaled page width, so at scale 2 a 1000
            // px page starts 2000 px right of displayRect.left.
            displayRect.left + pageWidth * containerScale
        } else {
            displayRect.left
        }

        // The position of the box within the page
        val boundingBoxRect =
            RectF(
                max(boxModel.relativeRect.left, ratioRect.left) * pageWidth * containerScale,
                max(boxModel.relativeRect.top, ratioRect.top) * pageHeight * containerScale,
                min(boxModel.relativeRect.right, ratioRect.right) * pageWidth * containerScale,
                min(boxModel.relativeRect.bottom, ratioRect.bottom) * pageHeight * containerScale
            )

        // Coordinates so far are measured from the page origin; adding the display rect's top-left
        // turns them into canvas coordinates.
        boundingBoxRect.offset(
            offsetX,
            displayRect.top
        )

        return boundingBoxRect
    }

    /**
     * Returns the pair bitmap/size of something that needs to be displayed over the pdf.
     *
     * It can be of two types:
     *   - the icon of the box itself, placed relative to the box area
     *   - a default icon chosen from the box type, placed in the bottom-right corner of the box
     */
    fun createIconBitmap(zoomView: ZoomView, boxModel: BoxModel): Pair<Bitmap, RectF>? {
        val context = zoomView.context ?: return null

        // A box without an iconBox gets no icon at all, not even the default for its type.
        boxModel.iconBox?.let { iconBox ->

            val containerScale = zoomView.scale

            val pageWidth = if (secondPage == null) {
                zoomView.imageWidth
            } else {
                zoomView.imageWidth / 2
            }
            val pageHeight = zoomView.imageHeight

            // iconBox sizes are page-relative like relativeRect, so they scale with page size and
            // zoom, but unlike the box they are not clipped to the visible area.
            val iconWidth = iconBox.width * pageWidth * containerScale
            val iconHeight = iconBox.height * pageHeight * containerScale

            // display rect
            val displayRect = zoomView.displayRect ?: return null

            // manage if two page is visible

            val offsetX = if (secondPage != null && boxModel.pageNumber == secondPage.number) {
                displayRect.left + pageWidth * containerScale
            } else {
                displayRect.left
            }

            // The icon is centred in the box and then shifted by iconBox.x and iconBox.y; for a
            // box with left 0.2 and width 0.4 and an icon 0.1 wide, the unshifted left edge is 0.2
            // + 0.2 - 0.05 = 0.35 of the page width.
            val xPos =
                (boxModel.relativeRect.left + boxModel.relativeRect.width() / 2f - iconBox.width / 2f) * pageWidth * containerScale + iconBox.x * pageWidth * containerScale
            val yPos =
                (boxModel.relativeRect.top + boxModel.relativeRect.height() / 2f - iconBox.height / 2f) * pageHeight * containerScale + iconBox.y * pageHeight * containerScale
            val iconRect = RectF(
                xPos,
                yPos,
                xPos + iconWidth,
                yPos + iconHeight,
            )

            iconRect.offset(
                offsetX,
                displayRect.top
            )

            // Use the icon file of the box first
            iconBox.iconUri?.let { iconUri ->
                val bitmap = BitmapFactory.decodeFile(iconUri.path)
                // If the file cannot be decoded, decodeFile returns null and the default icon for
                // the type is used instead.
                if (bitmap != null) {
                    return Pair(
                        bitmap,
                        iconRect
                    )
                }
            }

            // Fallback: a default icon chosen from the box type,
            // placed in the bottom-right corner of the box
            val iconRes = when (boxModel.box.type) {
                // Types not listed here get no default icon.
                BoxType.AUDIO -> R.drawable.audio
                BoxType.VIDEO -> R.drawable.video
                BoxType.SLIDESHOW -> R.drawable.slideshow
                BoxType.LINK -> R.drawable.link
                BoxType.HTML -> R.drawable.html
                else -> null
            } ?: return null

            val icon = ResourcesCompat.getDrawable(context.resources, iconRes, context.theme)
            val iconBitmap = icon?.toBitmapOrNull() ?: return null

            // The box
            val boxRect = computeBoxRect(zoomView, boxModel)!!

            // The default icon is 40 dp square and inset 4 dp, and both values are multiplied by
            // the zoom scale so the icon grows with the page.
            val baseIconSize = context.toPx(40f) * containerScale
            val paddingBetweenTheIconAndTheBox = context.toPx(4f) * containerScale

            val size = baseIconSize
            val padding = paddingBetweenTheIconAndTheBox

            // The rect fills the box's bottom-right corner and is then moved up and left by the
            // padding.
            val finalRect =
                RectF(boxRect.right - size, boxRect.bottom - size, boxRect.right, boxRect.bottom)
            finalRect.offset(-padding, -padding)

            return Pair(
                iconBitmap,
                finalRect
            )
        }

        return null
    }

    /**
     * Animates the custom property `alpha` between the given values and forwards
     * each update to the onAnimationUpdate callback.
     */
    private fun createAlphaAnimator(
        animatedValues: IntArray,
        duration: Long,
        reverse: Boolean,
        onAnimationUpdate: (ValueAnimator) -> Unit
    ): Animator {
        // ObjectAnimator writes each animated int through setAlpha; the animation starts at once,
        // and the returned Animator lets callers cancel it or listen to it.
        val animator = ObjectAnimator.ofInt(this, "alpha", *animatedValues)

        animator.duration = duration
        // REVERSE with one repeat plays the values forward and then backward, so the total time is
        // twice the duration.
        if (reverse) {
            animator.repeatCount = 1
            animator.repeatMode = ValueAnimator.REVERSE
        }
        // A linear interpolator keeps the rate constant, so the shortened fade durations still
        // move alpha at the same speed.
        animator.interpolator = LinearInterpolator()

        animator.addUpdateListener { onAnimationUpdate(it) }

        animator.start()

        return animator
    }

    /**
     * Converts dp to pixels with the display metrics, so 40 dp is 120 px at density 3.
     */
    private fun Context.toPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    companion object {
        private const val THUMBNAIL_MODE_FADE_IN_DURATION_MS = 500L
        private const val THUMBNAIL_MODE_FADE_IN_CUSTOM_DURATION_MS = 500L
    }

}
