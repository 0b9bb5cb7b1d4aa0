/*
 * Runs tile rendering jobs on a pool whose shared PriorityBlockingQueue hands out the
 * highest-priority job first. A call to submit first cancels any pending job for the same tile. It
 * then picks a priority from the jobs still pending and cancels every pending job below that
 * priority. Finally it wraps the work in a RenderTask, which TileExecutor turns into a TileFuture
 * recorded in pendingTasks. A running job waits, marks its tile in launchedTiles, and hands the
 * caller a cancellation check and a finish callback, both keyed on its own entry in pendingTasks.
 * cancelAll empties both collections and builds a fresh executor over the same queue and thread
 * factory.
 */
package app.device

import app.pdf.PdfTiledRenderer
import app.pdf.TileLayer
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.FutureTask
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class TileScheduler {

    companion object {

        internal val TAG = TileScheduler::class.java.simpleName

        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
        /**
         * For example 8 processors give 7, clamped to 4, and 2 processors give 1, raised to 2.
         */
        private val CORE_POOL_SIZE = (CPU_COUNT - 1).coerceIn(2, 4)
        private val MAX_POOL_SIZE = CPU_COUNT * 2 + 2
        private val KEEP_ALIVE_UNIT = TimeUnit.SECONDS
    }

    class TileFuture(
        runnable: Runnable,
        val tile: PdfTiledRenderer.Tile
    ) : FutureTask<Any>(runnable, null), Comparable<TileFuture> {

        /**
         * Holds only because every job enters the pool through submit below with a RenderTask.
         */
        val renderTask = runnable as RenderTask

        fun comparePriorityTo(other: TileFuture) =
            renderTask.comparePriorityTo(other.renderTask)

        override fun compareTo(other: TileFuture) =
            comparePriorityTo(other)
    }

    class RenderTask(
        val priority: Int,
        val pdfTile: PdfTiledRenderer.Tile,
        private val run: () -> Unit
    ) : Runnable, Comparable<RenderTask> {

        /**
         * Negated, so a larger priority compares as smaller and sits at the queue head: for
         * priorities 3 and 1, -(3.compareTo(1)) is -1, so 3 runs first.
         */
        fun comparePriorityTo(other: RenderTask) =
            -priority.compareTo(other.priority)

        override fun compareTo(other: RenderTask) =
            comparePriorityTo(other)

        override fun run() {
            TAG.v {
                "Running task: " + priority + "; " + pdfTile.index
            }
            this.run.invoke()
        }
    }

    private val threadFactory = TileThreadFactory()
    private val queue: BlockingQueue<Runnable> = PriorityBlockingQueue()
    private var corePoolSize = CORE_POOL_SIZE
    private var maxPoolSize = MAX_POOL_SIZE
    private var executor = createExecutor()

    /**
     * Futures still queued or running; an entry's presence is what tells a running job it has not
     * been cancelled.
     */
    val pendingTasks = ConcurrentLinkedDeque<TileFuture>()
    val launchedTiles = ConcurrentLinkedQueue<TileLayer.Tile>()

    init {
        TAG.v {
            "corePoolSize: " + corePoolSize + "; maxPoolSize: " + maxPoolSize
        }
    }

    /**
     * A tile whose index matches a pending job, or that job's adjacent page, shares its priority;
     * otherwise it outranks all pending jobs. For pending priorities 1 and 2, an unrelated tile
     * gets 3, and an empty list gives 1.
     */
    fun priorityFor(tile: PdfTiledRenderer.Tile): Int =
        when {
            pendingTasks.isEmpty() -> 1
            else -> {
                val pendingTask = pendingTasks.firstOrNull { it.tile.index == tile.index }
                val adjacentPending = pendingTasks.firstOrNull {
                    listOf(it.tile.index, it.tile.adjacentPage).contains(tile.index)
                }
                when {
                    pendingTask != null -> pendingTask.renderTask.priority
                    adjacentPending != null -> adjacentPending.renderTask.priority
                    else -> pendingTasks.maxOf { it.renderTask.priority } + 1
                }
            }
        }

    /**
     * filter returns a new list, so callers can cancel entries while iterating it.
     */
    fun tasksBelowPriority(priority: Int) =
        pendingTasks.filter { it.renderTask.priority < priority }

    fun cancel2(tile: TileLayer.Tile) {
        // With no pending job for this tile nothing is cancelled, and launchedTiles is left as it
        // is.
        pendingTasks.firstOrNull { it.tile == tile } ?: return
        if (launchedTiles.contains(tile))
            TAG.v { "Cancelled: $tile" }
        else
            TAG.v { "Cancelled before launched: $tile" }
        pendingTasks.firstOrNull { it.tile == tile }?.let {
            // Passing true interrupts a running job, which breaks its sleep with
            // InterruptedException.
            it.cancel(true)
            pendingTasks.remove(it)
        }
        launchedTiles.remove(tile)
    }

    fun submit(
        tile: TileLayer.Tile,
        task: (() -> Boolean, () -> Unit) -> Unit
    ) {
        cancel2(tile)
        val pdfTile = tile as PdfTiledRenderer.Tile
        val priority = priorityFor(pdfTile)
        val tasksBelow = tasksBelowPriority(priority)
        tasksBelow.forEach {
            TAG.v { "Cancelled: ${it.tile}; Forced" }
            cancel2(it.tile)
        }
        // The lambda needs its own RenderTask for identity checks, but that object exists only
        // after construction, so it is assigned afterwards.
        lateinit var ownTask: RenderTask
        val renderTask = RenderTask(priority, pdfTile) {
            TAG.v { "Planned: $tile" }
            // Fixed delay before the tile is launched
            Thread.sleep(200)
            TAG.v { "Launched: $tile; Remaining: ${pendingTasks.joinToString { it.tile.index.toString() }}" }
            launchedTiles.add(tile)
            var counter = 1
            task(
                {
                    TAG.v { "Check: $tile; Remaining: ${pendingTasks.joinToString { it.tile.index.toString() }}" }
                    // True once this task is no longer pending, meaning it was cancelled or has
                    // finished.
                    val result = pendingTasks.none { it.renderTask === ownTask }
                    TAG.v { "Check: $tile; isCancelled: $result; ${counter++}" }
                    result
                }, {
                    TAG.v { "Finished: $tile; Remaining: ${pendingTasks.joinToString { it.tile.index.toString() }}" }
                    // Removes only this job's entry, so a late finish from a cancelled job cannot
                    // drop a newer job for the same tile.
                    pendingTasks.firstOrNull { it.renderTask === ownTask }?.let {
                        pendingTasks.remove(it)
                        launchedTiles.remove(tile)
                    }
                })
            TAG.v { "Finished: $tile;" }
        }
        ownTask = renderTask
        executor.submit(renderTask, pdfTile).let {
            // Holds because TileExecutor.newTaskFor always returns a TileFuture.
            pendingTasks.add(it as TileFuture)
        }
    }

    fun cancelAll() {
        TAG.v { "Cancelled: ${pendingTasks.map { it.tile }}" }
        pendingTasks.forEach { it.cancel(true) }
        pendingTasks.clear()
        launchedTiles.clear()
        // shutdownNow drains the shared queue and interrupts the workers, so the replacement
        // starts with an empty queue.
        executor.shutdownNow()
        executor = createExecutor()
    }

    /**
     * Reusing the factory keeps thread numbers rising across replacement executors.
     */
    fun createExecutor(): ThreadPoolExecutor = TileExecutor(
        corePoolSize,
        maxPoolSize,
        KEEP_ALIVE_UNIT,
        queue,
        threadFactory
    )
}
