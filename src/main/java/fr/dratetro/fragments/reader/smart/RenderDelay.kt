/*
 * Suspends the caller for the milliseconds held in a shared LongRef, read at the moment run is
 * called.
 */
package fr.dratetro.fragments.reader.smart

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

class RenderDelay(private val delayRef: Ref.LongRef) {
  suspend fun run() {
    return delay(delayRef.element)
  }
}
