/*
 * Names each pool thread with the scheduler tag and a count that starts at 1.
 */
package app.device

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class TileThreadFactory : ThreadFactory {
    private var threadCounter = AtomicInteger(1)
    override fun newThread(runnable: Runnable?) =
        Thread(runnable, TileScheduler.TAG + " #" + threadCounter.getAndIncrement())
}
