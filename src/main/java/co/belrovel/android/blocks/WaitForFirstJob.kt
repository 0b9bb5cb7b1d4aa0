/*
 * Awaits only the first deferred, if any, then suspends another 1200 ms even when the list is
 * empty.
 */
package co.belrovel.android.blocks

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay

internal suspend fun waitForFirstJob(jobs: List<Deferred<Boolean>>) {
    jobs.getOrNull(0)?.await()
    delay(1200L)
}
