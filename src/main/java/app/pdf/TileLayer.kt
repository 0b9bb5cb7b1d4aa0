/*
 * Splits a zoomable view's content into square tile grids, one per level from minLevel to
 * maxLevel. On each frame it picks which tiles to show, load or release. The grids are built once
 * by attachToView on the first draw, from the view size and the attacher's offsets. draw reads
 * scale and translation from the attacher's matrix, picks a level, and handles visible tiles of
 * that level and the one below. Subclasses create, load and release the tiles themselves.
 */
package app.pdf

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.SparseArray
import androidx.core.util.keyIterator
import app.device.Destroyable
import app.theme.BitmapChangeCheck.isBitmapChanged
import app.util.math.toIntOrMax
import co.belrovel.onereader.feature.zoom.view.ZoomView

abstract class TileLayer(
	private val minLevel: Int,
	private val maxLevel: Int,
	private var active: Boolean
) : ZoomView.ZoomRenderer, Destroyable {

	companion object {
		private const val TILE_SIZE = 768
		val tileSize: Int
			get() = TILE_SIZE

		/**
		 * Returns 2 raised to n-1 for n of at least 1, and 1 for smaller n: 1 gives 1, 3 gives 4.
		 */
		fun nextPowerOfTwo(n: Int): Int {
			var pow = 1
			var num = n
			while (num-- > 1) {
				pow *= 2
			}
			return pow
		}

		/**
		 * Counts halvings plus one: 1 gives 1, 4 gives 3, 5 gives 3.
		 */
		fun log2(num: Int): Int {
			var n = num
			var log = 1
			while (n > 1) {
				log++
				n /= 2
			}
			return log
		}
	}

	private val tilesByLevel: SparseArray<MutableList<Tile>> = SparseArray()
	private var zoomView: ZoomView? = null
	private var visibleRect: RectF? = null

	protected var left: Int = 0; private set
	protected var top: Int = 0; private set
	protected var right: Int = 0; private set
	protected var bottom: Int = 0; private set
	protected var viewWidth = -1; private set
	protected var viewHeight = -1; private set

	override fun deactivate() {
		active = false
	}

	/**
	 * Takes the view size and attacher offsets as they are at this moment, and builds the grids
	 * only then.
	 */
	protected open fun attachToView(zoomView: ZoomView) {
		this.zoomView = zoomView
		visibleRect = RectF()

		viewWidth = zoomView.width
		viewHeight = zoomView.height

		val attacher = zoomView.attacher!!
		left = attacher.offsetLeft().toIntOrMax()
		top = attacher.offsetTop().toIntOrMax()
		right = attacher.offsetRight().toIntOrMax()
		bottom = attacher.offsetBottom().toIntOrMax()

		val contentWidth = viewWidth + right
		val contentHeight = viewHeight + bottom

		var level = minLevel
		while (level <= maxLevel) {
			val levelTiles = mutableListOf<Tile>()
			var y = 0f
			// The start column moves left in whole tile steps until it is at or before zero, so
			// the first column covers the left edge; an offset of 1000 ends at -536.
			var x = startOffset.toIntOrMax().toFloat()
			while (x > 0) x -= TILE_SIZE
			val startX = x

			val acc = nextPowerOfTwo(level)

			// Each level halves the tile side in content units: level 1 gives 768, level 2 gives
			// 384, level 3 gives 192, so each step up holds four times as many tiles.
			val sizeUnit = TILE_SIZE * 1f / acc
			while (y < contentHeight) {
				x = startX
				while (x < contentWidth) {
					levelTiles.add(
						createTile(
							level,
							RectF(left + x * 1f, top + y * 1f, left + x + sizeUnit * 1f, top + y + sizeUnit * 1f)
						)
					)
					x += sizeUnit
				}
				y += sizeUnit
			}
			tilesByLevel.put(level, levelTiles)

			if (level == maxLevel) {
				break
			}
			level++
		}
	}


	/**
	 * Only a real change of state acts: turning on requests a redraw, turning off releases and
	 * hides every tile.
	 */
	fun setActive(active: Boolean) {
		if (this.active != active) {
			this.active = active
			if (active) {
				invalidateView()
			} else {
				clearTiles()
			}
		}
	}

	/**
	 * Every tile of every level is released and hidden, then a redraw is requested.
	 */
	protected fun clearTiles() {
		for (key in tilesByLevel.keyIterator()) {
			for (rt in tilesByLevel[key]!!) {
				releaseTile(rt)
				rt.setVisible(false)
			}
		}
		invalidateView()
	}

	protected fun invalidate() = invalidateView()

	private fun invalidateView() = zoomView?.postInvalidate()

	/**
	 * The first draw attaches the layer even when it is inactive, so the grids exist before any
	 * tile is shown.
	 */
	override fun draw(zoomView: ZoomView, canvas: Canvas, skipDrawing: Boolean) {
		if (this.zoomView == null) {
			attachToView(zoomView)
		}
		if (!active) {
			return
		}

		val matrix = zoomView.attacher!!.drawMatrix()
		val values = FloatArray(9)
		matrix.getValues(values)

		val scaleX = values[Matrix.MSCALE_X]
		val translateX = values[Matrix.MTRANS_X]
		val translateY = values[Matrix.MTRANS_Y]

		val shift = (scaleX * 1.33f).toIntOrMax()

		// The level follows the zoom: a shift of 4 gives level 3, so levels 3 and 2 are the ones
		// kept.
		val level = log2(shift)

		// Visible area in unscaled content coordinates
		visibleRect?.set(
			-translateX * viewWidth * 1f / (canvas.width * scaleX),
			-translateY * viewHeight * 1f / (canvas.height * scaleX),
			-translateX * viewWidth * 1f / (canvas.width * scaleX) + viewWidth * 1f / scaleX,
			-translateY * viewHeight * 1f / (canvas.height * scaleX) + viewHeight * 1f / scaleX
		)

		// Only the current level and the one below it are drawn; tiles of other levels are released
		val firstLevel = maxOf(minLevel, level - 1)
		for (z in minLevel..maxLevel) {
			if (z == level || z == level - 1) {
				for (rt in tilesByLevel[z]!!) {
					if (RectF.intersects(rt.bounds, visibleRect!!)) {
						// When this check returns false the tile is loaded instead of drawn this
						// frame; otherwise its drawable is mapped to the screen with the same
						// scale and translation.
						if (!rt.drawable.isBitmapChanged(zoomView.context)) {
							loadTile(rt)
						} else {
							rt.drawable!!.setBounds(
								(rt.bounds.left * scaleX / 1f + translateX).toIntOrMax(),
								(rt.bounds.top * scaleX / 1f + translateY).toIntOrMax(),
								(rt.bounds.right * scaleX / 1f + translateX).toIntOrMax(),
								(rt.bounds.bottom * scaleX / 1f + translateY).toIntOrMax()
							)
							if (!skipDrawing) {
								// A recycled bitmap is reloaded rather than drawn.
								if (!(rt.drawable as BitmapDrawable).bitmap.isRecycled) {
									rt.drawable!!.draw(canvas)
								} else {
									loadTile(rt)
								}
							}
						}
						rt.setVisible(true)
					} else {
						// A tile leaving the visible area is released only if it holds a drawable
						// or has a load pending.
						if (rt.drawable != null || rt.isPending) {
							releaseTile(rt)
						}
						rt.setVisible(false)
					}
				}
			} else {
				// Tiles of every other level are released, so at most two levels hold content at
				// once.
				for (rt in tilesByLevel[z]!!) {
					if (rt.drawable != null || rt.isPending) {
						releaseTile(rt)
					}
					rt.setVisible(false)
				}
			}
		}
	}

	/**
	 * Shifts where the tile columns start; the default of 0 puts the first column at the left
	 * edge.
	 */
	protected open val startOffset: Float
		get() = 0f

	protected abstract fun createTile(level: Int, bounds: RectF): Tile

	protected abstract fun loadTile(tile: Tile)

	protected abstract fun releaseTile(tile: Tile)

	abstract class Tile {
		abstract val level: Int
		abstract val left: Float
		abstract val top: Float
		abstract val right: Float
		abstract val bottom: Float
		abstract val isPending: Boolean

		abstract val drawable: Drawable?

		abstract fun setVisible(visible: Boolean)

		val bounds: RectF
			get() = RectF(left, top, right, bottom)

		// Equality uses the level and the four edges; hashCode sums the same values cut to Int, so
		// equal tiles hash alike.
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Tile) return false

			if (level != other.level) return false
			return top == other.top && left == other.left && right == other.right && bottom == other.bottom
		}

		override fun hashCode(): Int {
			return level + left.toInt() + right.toInt() + top.toInt() + bottom.toInt()
		}

		override fun toString(): String {
			return "z:$level/l:$left;t:$top;r:$right;b:$bottom"
		}
	}
}
