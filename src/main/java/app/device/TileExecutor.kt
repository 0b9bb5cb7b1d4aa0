/*
 * A thread pool that wraps each submitted runnable in a TileScheduler.TileFuture, so a priority
 * queue can order the futures; threads beyond the core size idle for 30 of the given unit.
 */
package app.device

import app.pdf.PdfTiledRenderer
import java.util.concurrent.BlockingQueue
import java.util.concurrent.RunnableFuture
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TileExecutor internal constructor(
    corePoolSize: Int,
    maxPoolSize: Int,
    unit: TimeUnit,
    queue: BlockingQueue<Runnable>,
    threadFactory: TileThreadFactory
) : ThreadPoolExecutor(
    corePoolSize,
    maxPoolSize,
    30,
    unit,
    queue,
    threadFactory
) {
    override fun <T : Any?> newTaskFor(runnable: Runnable, value: T): RunnableFuture<T> {
        // The submit value must be a PdfTiledRenderer.Tile and the runnable a RenderTask,
        // otherwise a cast fails.
        return TileScheduler.TileFuture(runnable, value as PdfTiledRenderer.Tile) as RunnableFuture<T>
    }
}
