/*
 * Shows a coach mark: a full-size layout that dims the screen around a cutout over an anchor view,
 * plus a Balloon popup with a title and subtitle next to that anchor. The constructor records the
 * anchor's rectangle. The first dispatchDraw with no overlay bitmap shows the popup, paints the
 * bitmap, marks the tooltip as displayed in LKUserPreferences and sets isShowing. onLayout clears
 * the bitmap, so the next draw repeats that setup. Taps on the overlay and the popup's own
 * dismissal both end in dismiss, which hides the view.
 */
package fr.dratetro.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import co.belrovel.android.utils.extensions.verticalOffset
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import fr.dratetro.R
import fr.dratetro.utils.AppUtils
import fr.dratetro.utils.DeviceUtils
import fr.dratetro.utils.LKTextViewNew
import fr.dratetro.utils.LKUserPreferences

class CNCoachMarkerView: LinearLayout {
    private lateinit var anchorView: View
    /**
     * Anchor bounds as returned by AppUtils.getViewRect at construction; later moves of the anchor
     * are not picked up.
     */
    private lateinit var anchorRect: RectF

    private lateinit var shape: Shape

    /**
     * Its enum name is passed to LKUserPreferences.setToolTipDisplayed when the mark is shown.
     */
    private lateinit var contextName: ContextName

    private var title: String? = null
    private var subtitle: String? = null
    /**
     * Null means the overlay has not been built yet; dispatchDraw uses this as its trigger to show
     * the popup and paint the overlay.
     */
    private var overlayBitmap: Bitmap? = null

    private var arrowOrientation: ArrowOrientation = ArrowOrientation.BOTTOM
    private var arrowVisible: Boolean = true
    private var lifecycleOwner: LifecycleOwner? = null
    private var balloon: Balloon? = null
    public var isShowing: Boolean = false

    constructor(
        context: Context?,
        title: String?,
        subtitle: String?,
        orientation: ArrowOrientation,
        anchorView: View,
        lifecycleOwner: LifecycleOwner?,
        contextName: ContextName,
        isArrowVisible: Boolean = true,
        shape: Shape
    ) : super(context) {
        // The !! throws if AppUtils.getViewRect returns null, so the anchor must yield a rect when
        // this view is built.
        val rect: Rect = AppUtils.getViewRect(anchorView)!!
        this.anchorRect = RectF(rect)
        this.anchorView = anchorView
        this.title = title
        this.subtitle = subtitle
        this.arrowOrientation = orientation
        this.arrowVisible = isArrowVisible
        this.lifecycleOwner = lifecycleOwner
        this.contextName = contextName
        this.shape = shape
        // Fills the parent so the dimmed overlay and its click handler cover the whole area.
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        this.setOnClickListener { onAnchorClick(it) }
        // A tap anywhere on the overlay dismisses the coach mark.
        this.setOnClickListener { onOverlayClick(it) }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun onAnchorClick(view: View) {
        this.dismiss()
    }

     private fun onOverlayClick(view: View) {
         this.dismiss()
     }

    override fun isInEditMode(): Boolean {
        return true
    }

    /**
     * Builds a fresh popup from coach_marker_popup_view with a transparent balloon overlay,
     * because the dimming comes from this view's own bitmap. With a visible arrow, TOP or BOTTOM
     * arrows sit at the middle of the balloon edge (0.5), and START or END arrows sit a quarter of
     * the way along it (0.25).
     */
    private fun buildBalloon(title: String?, subtitle: String?, orientation: ArrowOrientation, isArrowVisible: Boolean): Balloon {
        val builder: Balloon.Builder = Balloon.Builder(context)
            .setLayout(R.layout.coach_marker_popup_view)
            .setArrowSize(25)
            .setIsVisibleArrow(isArrowVisible)
            .setArrowOrientation(orientation)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.content_white))
            .setCornerRadius(8f)
            .setArrowTopPadding(10)
            .setOverlayColor(ContextCompat.getColor(context, R.color.color_transparent))
            .setBalloonAnimation(BalloonAnimation.CIRCULAR)
            .setLifecycleOwner(lifecycleOwner)
        if (isArrowVisible) {
            when (orientation) {
                ArrowOrientation.TOP,
                ArrowOrientation.BOTTOM -> builder.setArrowPositionRules(ArrowPositionRules.ALIGN_BALLOON).setArrowPosition(0.5f)
                ArrowOrientation.END,
                ArrowOrientation.START -> builder.setArrowPosition(0.25f)

            }
        }

        val balloon = builder.build()
        // Closing the popup also hides this overlay.
        balloon.setOnBalloonDismissListener { this.dismiss() }

        val label = balloon.getContentView().findViewById<LKTextViewNew>(R.id.coach_marker_popup_title)
        val subtitleLabel = balloon.getContentView().findViewById<LKTextViewNew>(R.id.coach_marker_popup_subtitle)

        // The layout must hold both text ids, or the !! throws.
        label!!.text = title
        subtitleLabel!!.text = subtitle

        return balloon
    }

    /**
     * Paints a screen-sized bitmap with the color_blackTransparent_65 fill, then cuts a hole over
     * the anchor in the chosen shape.
     */
    private fun drawOverlay() {
        val offset: Int = this.verticalOffset()

        val screenWidth: Int = DeviceUtils.getScreenWidth()
        val screenHeight: Int = DeviceUtils.screenHeight()

        val bmp: Bitmap? = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
        overlayBitmap = bmp
        bmp?.let {
            val canvas = Canvas(bmp)

            val screenRect: RectF = RectF(0F, 0F, screenWidth.toFloat(), screenHeight.toFloat())

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = ContextCompat.getColor(context, R.color.color_blackTransparent_65)

            canvas.drawRect(screenRect, paint)

            paint.color = android.graphics.Color.TRANSPARENT
            // SRC_OUT with a transparent source clears the pixels it covers, so the shape drawn
            // next becomes a see-through hole rather than a painted one.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
            val x: Float = anchorRect.centerX()
            // Every y coordinate of the cutout is reduced by verticalOffset(), while x coordinates
            // are used as they are.
            val y: Float = anchorRect.centerY() - offset

            when (shape) {
                Shape.Ring -> {
                    // Ring uses a fixed radius from tuto_radius around the anchor's center; with
                    // no context the radius is 0 and no hole is cut.
                    val radius: Float = context?.resources?.getDimensionPixelSize(R.dimen.tuto_radius)?.toFloat() ?: 0F
                    canvas.drawCircle(x, y, radius, paint)
                }
                Shape.Rectangle -> {
                    canvas.drawRect(anchorRect.left, anchorRect.top - offset, anchorRect.right, anchorRect.bottom - offset, paint)
                }
            }
        }
    }

    /**
     * The old popup's dismiss listener is first replaced with an empty one, so closing it here
     * does not call dismiss and hide this overlay while a new popup is built.
     */
    private fun showBalloon() {
        balloon?.setOnBalloonDismissListener { }
        balloon?.dismiss()
        balloon = buildBalloon(this.title, this.subtitle, this.arrowOrientation, this.arrowVisible)

        // The arrow points at the anchor: a TOP arrow puts the balloon below the anchor, BOTTOM
        // above it, START to its right and END to its left.
        when (arrowOrientation) {
            ArrowOrientation.TOP -> balloon?.showAlignBottom(anchorView)
            ArrowOrientation.BOTTOM -> balloon?.showAlignTop(anchorView)
            ArrowOrientation.START -> balloon?.showAlignRight(anchorView)
            ArrowOrientation.END -> balloon?.showAlignLeft(anchorView)
        }
    }

    /**
     * Children draw first, then the overlay bitmap is drawn over them at the origin.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (overlayBitmap == null) {
            showBalloon()
            drawOverlay()
            // This runs on every rebuild, not only the first, because onLayout clears the bitmap.
            LKUserPreferences.setToolTipDisplayed(true, contextName.name)
            isShowing = true
        }

        overlayBitmap?.let {
            canvas.drawBitmap(it, 0F, 0F, null)
        }

    }

    /**
     * Hides the view rather than removing it from its parent, and dismisses the popup, whose own
     * dismiss listener calls back into this method.
     */
    fun dismiss() {
        this.visibility = View.GONE
        isShowing = false
        balloon?.dismiss()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Any layout pass drops the bitmap, so the next dispatchDraw rebuilds the popup and
        // overlay.
        overlayBitmap = null
    }
}
