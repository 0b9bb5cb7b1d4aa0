/*
 * Renders a page as grids of tiles, one grid per integer zoom level from minZoom to maxZoom, and
 * draws the tiles that cover the visible zone. Changing the size or zoom range marks the layer
 * dirty. refresh then cancels all work, starts a new session and rebuilds the grids. Each draw
 * picks the zoom level under the current scale, draws the tiles already rendered, queues the
 * missing tiles near the view and cancels the rest. Rendered bitmaps are applied on the main
 * thread and the listener is invalidated so the next draw shows them.
 */
package co.belrovel.onereader.feature.zoom.view.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import co.belrovel.onereader.manager.TaskManager
import co.belrovel.onereader.utils.BackgroundRunner
import java.util.UUID
import java.util.concurrent.Future
import kotlin.math.min
import listeners.ZoomListener

abstract class TilesLayer(
    private val onZoomListener: ZoomListener,
    private val taskManager: TaskManager = TaskManager(),
) : Layer() {

    /**
     * Each of these setters marks the layer dirty only when the value actually changes, so refresh
     * rebuilds at most once per real change.
     */
    override var width: Int = 0
        set(value) {
            if (field != value) {
                field = value
                dirty = true
            }
        }

    override var height: Int = 0
        set(value) {
            if (field != value) {
                field = value
                dirty = true
            }
        }

    override var maxZoom: Int = 5
        set(value) {
            if (field != value) {
                field = value
                dirty = true
            }
        }

    override var minZoom: Int = 1
        set(value) {
            if (field != value) {
                field = value
                dirty = true
            }
        }

    /**
     * Replaced on each release. Tiles carry the id of the session that loaded them, and drawTiles
     * skips any tile whose id differs.
     */
    var sessionId = UUID.randomUUID().toString()
        private set
    private var tileSize = 0
    private var tiles = emptyList<Tile>()
    var currentZoom = -1
    private var dirty = true
    private var updating = false
    private val paint: Paint = Paint()

    /**
     * Frees the bitmaps and cancels the tasks of tiles on every other zoom level, and of tiles on
     * this level that lie outside zone.
     */
    private fun cancelTilesOutside(zoomLevel: Int, zone: RectF) {
        tiles.filter {
            it.zoomLevel != zoomLevel || !RectF.intersects(it.rect, zone)
        }.forEach {
            cancelTile(it)
        }
    }

    private fun drawTiles(canvas: Canvas, zoomLevel: Int, scale: Float, zone: RectF) {
        tiles.filter {
            it.zoomLevel == zoomLevel &&
                it.sessionId == sessionId &&
                it.bitmap != null &&
                RectF.intersects(it.rect, zone)
        }
            .forEach {
                // Tiles are stored in integer-level pixels. The matrix applies the remaining
                // fractional scale, then places each tile relative to the zone's top-left corner.
                val m = Matrix()
                m.postScale(scale, scale)
                m.postTranslate(
                    ((it.rect.left - zone.left) * scale),
                    ((it.rect.top - zone.top) * scale),
                )
                canvas.drawBitmap(requireNotNull(it.bitmap), m, paint)
            }
    }

    protected open fun computeTileSize(width: Int, height: Int): Int =
        768

    abstract fun renderTile(tile: Tile, bitmap: Bitmap): Bitmap

    /**
     * Needs tileSize above zero, which refresh sets first. Edge tiles are clipped to the page: a
     * width of 1000 at level 2 gives columns 0–768, 768–1536 and 1536–2000.
     */
    private fun createTiles(pageWidth: Int, pageHeight: Int, zoomLevel: Int): List<Tile> {
        val max = {
            Pair(
                (pageWidth * zoomLevel).toFloat(),
                (pageHeight * zoomLevel).toFloat()
            )
        }()
        val result = mutableListOf<Tile>()
        var height = 0f
        while (height < max.second) {
            var width = 0f
            while (width < max.first) {
                val right = min(width + tileSize, max.first)
                val bottom = min(height + tileSize, max.second)
                result.add(
                    Tile(
                        zoomLevel = zoomLevel,
                        rect = RectF(width, height, right, bottom),
                    )
                )
                width += tileSize
            }
            height += tileSize
        }
        return result
    }

    /**
     * The list comes out empty when minZ exceeds maxZ.
     */
    private fun createZoomRangeTiles(pageWidth: Int, pageHeight: Int, minZ: Int, maxZ: Int) {
        val r = mutableListOf<Tile>()
        for (i in minZ..maxZ) {
            r.addAll(createTiles(pageWidth, pageHeight, i))
        }
        tiles = r
    }

    private fun loadZone(zoomLevel: Int, rect: RectF, zone: RectF, createTask: Boolean) {
        // Reloads tiles that have no bitmap or a bitmap from an older session. Tiles crossing the
        // visible zone load first, and the stable sort keeps grid order otherwise.
        tiles.filter {
            it.zoomLevel == zoomLevel &&
                (it.bitmap == null || it.sessionId != sessionId) &&
                RectF.intersects(it.rect, rect)
        }.let {
            it.sortedWith(TileComparator(zone)).forEach { tile ->
                onLoadTile(tile) { onZoomListener.invalidate() }
            }
        }
    }

    private fun renderZone(canvas: Canvas, zoomLevel: Int, scale: Float, zone: RectF) {
        if (zone.isEmpty) {
            return
        }
        // Scales the zone's coordinates instead of padding them, so a zone from 1000 to 2000
        // becomes 700 to 2600.
        val rect = RectF(zone.left * .7f, zone.top * .7f, zone.right * 1.3f, zone.bottom * 1.3f)
        // Drawing comes first so existing bitmaps show immediately; cancelling comes last and
        // drops tiles that left the prefetch area.
        drawTiles(canvas, zoomLevel, scale, zone)
        loadZone(zoomLevel, rect, zone, true)
        cancelTilesOutside(zoomLevel, rect)
    }

    private fun onLoadTile(tile: Tile, onTileLoaded: (() -> Unit)?) {
        tile.sessionId = sessionId
        // Cancels without interrupting, so an earlier render may still finish and set its bitmap.
        tile.loadingTask?.cancel(false)
        var task: Future<*>? = null
        task = taskManager.submit {
            val processedTile = tile
                .takeIf { !it.rect.isEmpty }
            processedTile?.let {
                val baseBitmap = Bitmap.createBitmap(
                    it.rect.width().toInt(),
                    it.rect.height().toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val rendered = renderTile(it, baseBitmap)
                BackgroundRunner.runOnMain {
                    // Every draw resubmits the tiles still missing a bitmap, so a superseded task's
                    // bitmap is kept; only the latest task clears the reference to itself.
                    it.bitmap = rendered
                    if (it.loadingTask === task) it.loadingTask = null
                    onTileLoaded?.invoke()
                }
            }
        }
        tile.loadingTask = task
    }

    private fun cancelTile(tile: Tile) {
        tile.bitmap = null
        tile.loadingTask?.cancel(true)
        tile.loadingTask = null
    }

    /**
     * release must run before the rebuild so old tasks stop and the session id changes.
     */
    override fun refresh() {
        if (!dirty) {
            return
        }
        updating = true
        release()
        tileSize = computeTileSize(width, height)
        createZoomRangeTiles(width, height, minZoom, maxZoom)
        updating = false
        dirty = false
        onZoomListener.invalidate()
    }

    override fun draw(canvas: Canvas, scale: Float, visibleZone: RectF) {
        if (updating) {
            return
        }

        // The integer part of scale selects the zoom level, and intermediateScale is the leftover
        // factor. With scale 2.5, 2.5 % 2 is 0.5, and (2w + 0.5w) / 2w gives 1.25. visibleZone is
        // then converted from page fractions to pixels of that level.
        val mapSizeF = Pair(
            (scale.toInt() * width).toFloat(),
            (scale.toInt() * height).toFloat()
        )
        val mapSizeNextF = Pair(
            ((scale.toInt() + 1) * width).toFloat(),
            ((scale.toInt() + 1) * height).toFloat()
        )
        val intermediateScale = (
            mapSizeF.first + (scale % scale.toInt()) *
                (mapSizeNextF.first - mapSizeF.first)
            ) / mapSizeF.first

        renderZone(
            canvas,
            scale.toInt(),
            intermediateScale,
            RectF(
                visibleZone.left * mapSizeF.first,
                visibleZone.top * mapSizeF.second,
                visibleZone.right * mapSizeF.first,
                visibleZone.bottom * mapSizeF.second
            ),
        )
    }

    override fun release() {
        "release: for zoom level size: ${tiles.size}"
        sessionId = UUID.randomUUID().toString()
        tiles.forEach {
            cancelTile(it)
        }
        taskManager.stop()
    }

    open class Tile(
        val zoomLevel: Int,
        val rect: RectF,
        var sessionId: String = "",
        var bitmap: Bitmap? = null,
        var loadingTask: Future<*>? = null,
    )

    /**
     * Puts tiles crossing zone before all others and treats tiles within each group as equal.
     */
    private class TileComparator(private val zone: RectF) : Comparator<Tile> {
        override fun compare(a: Tile, b: Tile): Int {
            val aVal = if (RectF.intersects(a.rect, zone)) 1 else 2
            val bVal = if (RectF.intersects(b.rect, zone)) 1 else 2

            return aVal.compareTo(bVal)
        }
    }

    companion object {
        private val TAG = TilesLayer::class.java.simpleName
    }
}
