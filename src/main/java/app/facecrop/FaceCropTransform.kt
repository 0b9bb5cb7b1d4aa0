package app.facecrop

import android.graphics.Bitmap
import android.graphics.PointF
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.face.FaceDetection
import java.security.MessageDigest
import kotlin.math.max
import com.google.mlkit.vision.common.InputImage

/**
 * Scales the image to cover the target and shifts it so the average face center sits as close to
 * the middle as the edges allow.
 */
class FaceCropTransform : BitmapTransformation() {

    private var cropRect: android.graphics.RectF? = null

    protected override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: kotlin.Int, outHeight: kotlin.Int): Bitmap {
        // Get resized bitmap coefficient
        val xCoeff = outWidth.toFloat() / toTransform.width
        val yCoeff = outHeight.toFloat() / toTransform.height

        // Equal ratios mean the aspect ratio already matches, so the source is returned unscaled.
        // Only exact float equality counts.
        if (xCoeff == yCoeff) {
            return toTransform
        }

        // Get transformed bitmap
        val config = toTransform.config ?: android.graphics.Bitmap.Config.ARGB_8888
        val transformed = pool.get(outWidth, outHeight, config)
        // The larger factor makes both sides cover the target. For example, a 1000x500 source into
        // 300x300 gives 0.3 and 0.6, so coeff is 0.6, giving 600x300 with 300 pixels of width to
        // crop.
        val coeff = max(xCoeff, yCoeff)

        // Set the coordinates to place the image
        // - Keep complete image height if vertical
        // - Set the offsetX to focus on the center of mass of the faces
        val coordinates = if (xCoeff < yCoeff) {
            // Continuing the example: a face at x 800 scales to 480. The middle is 150, and 600 -
            // 480 = 120 ≤ 150, so the offset is 300 - 600 = -300, which aligns the right edges.
            val newRight = toTransform.width * coeff
            // Tasks.await blocks until detection finishes and must not run on the main thread.
            val faceRight = detectFaceCenter(toTransform).x * coeff
            val offsetX = offsetX(outWidth, newRight, faceRight)
            android.graphics.RectF(
                offsetX,
                0f,
                newRight + offsetX,
                outHeight.toFloat()
            )
        } else {
            // Set the offsetY to focus on the center of mass of the faces
            val newBottom = toTransform.height * coeff
            val faceBottom = detectFaceCenter(toTransform).y * coeff
            val offsetY = offsetY(outHeight, newBottom, faceBottom)
            android.graphics.RectF(
                0f,
                offsetY,
                outWidth.toFloat(),
                newBottom + offsetY
            )
        }

        cropRect = coordinates

        // Draw the bitmap in canvas using coordinates
        android.graphics.Canvas(transformed).apply {
            drawBitmap(toTransform, null, coordinates, null)
            // Detaches the canvas from the pooled bitmap once drawing is done.
            setBitmap(null)
        }

        return transformed
    }

    // Left border that centers the faces horizontally,
    // clamped so that the scaled image still covers the container width
    private fun offsetX(containerWidth: Int, newX: Float, centerMassX: Float): Float {
        // Integer division rounds the middle down for odd widths.
        val middleScreen = (containerWidth / 2).toFloat()
        return when {
            // Every branch returns an offset of 0 or less, so the left edge never moves inside the
            // container.
            centerMassX <= middleScreen -> 0f
            (newX - centerMassX) <= middleScreen -> (containerWidth - newX)
            else -> (middleScreen - centerMassX)
        }
    }

    // Top border that centers the faces vertically,
    // clamped so that the scaled image still covers the container height
    private fun offsetY(containerHeight: Int, newY: Float, centerMassY: Float): Float {
        val middleScreen = (containerHeight / 2).toFloat()
        return when {
            centerMassY <= middleScreen -> 0f
            (newY - centerMassY) <= middleScreen -> containerHeight - newY
            else -> middleScreen - centerMassY
        }
    }

    /**
     * Glide builds its disk cache key from these bytes. All instances share them, matching equals
     * and hashCode.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun equals(other: Any?): Boolean = other is FaceCropTransform

    /**
     * Constant because equals treats every instance as equal.
     */
    override fun hashCode(): Int = 1112522247

    companion object FaceCropCompanion {
        private const val ID = "com.evdarix.onereader.feature.base.view.image.1"
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }

    /**
     * Detect face on input image & return the center of mass for all detected faces
     */
    private fun detectFaceCenter(bitmap: Bitmap): PointF {
        // A rotation of 0 treats the bitmap as upright.
        val inputImage = InputImage.fromBitmap(bitmap, 0)

        // --- Default detector
        val detector = FaceDetection.getClient()
        val faces = Tasks.await(detector.process(inputImage))

        // With no faces, the bitmap center is used, so the crop is centered. Points are in source
        // pixels and are scaled by the caller.
        return if (!faces.isNullOrEmpty()) {
            var sumX = 0f
            var sumY = 0f
            val count = faces.count()
            for (i in 0 until count) {
                val fp = PointF()
                fp.set(faces[i].getBoundingBox().exactCenterX(), faces[i].getBoundingBox().exactCenterY())
                sumX += fp.x
                sumY += fp.y
            }
            val fv = PointF()
            // count is above zero here, so the division is safe.
            fv.set(sumX / count, sumY / count)
            fv
        } else {
            val fv = PointF()
            fv.set((bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat())
            fv
        }
    }
}
