/*
 * Suspends for the milliseconds held in the reference when called.
 */
package fr.dratetro.fragments.reader.Smart

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun waitForRender(delayRef: Ref.LongRef) {
    delay(delayRef.element)
}
