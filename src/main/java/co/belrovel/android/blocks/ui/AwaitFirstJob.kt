package co.belrovel.android.blocks.ui

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay

/**
 * Only the first job is awaited, so later jobs may still be running. An empty list just waits 1.2
 * s.
 */
suspend fun BlocksViewModel.awaitFirstJobThenDelay(jobs: List<Deferred<Boolean>>) {
    jobs.firstOrNull()?.await()

    // wait for the first job to complete, then pause before continuing
    delay(1_200)
}
