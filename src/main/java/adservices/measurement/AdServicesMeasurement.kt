/*
 * Turns the platform MeasurementManager's callback calls into suspend functions. Callers get an
 * instance from create, which builds the private Impl only when AdServicesInfo.version is at least
 * 5 and otherwise returns null, and the internal constructor keeps further subclasses inside the
 * module. The Impl methods suspend in suspendCancellableCoroutine and hand the manager two things:
 * an executor that runs its callback in place, and an OutcomeReceiver made from the continuation.
 * They resume when the manager reports a result or an error.
 */
package adservices.measurement

import adservices.info.AdServicesInfo
import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.adservices.measurement.WebSourceRegistrationRequest
import android.adservices.measurement.WebTriggerRegistrationRequest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspend-function access to the platform [MeasurementManager].
 */
abstract class AdServicesMeasurement internal constructor() {
    /**
     * Suspends until the manager reports the outcome; an error the manager reports is thrown from
     * this call, and inputEvent may be null.
     */
    abstract suspend fun registerSource2(attributionSource: Uri, inputEvent: InputEvent?)

    abstract suspend fun registerTrigger2(trigger: Uri)

    abstract suspend fun registerWebSource2(request: WebSourceRequest)

    abstract suspend fun registerWebTrigger2(request: WebTriggerRequest)

    /**
     * Resumes with the Int status the manager passes to its receiver.
     */
    abstract suspend fun getApiStatus(): Int

    abstract suspend fun deleteRegistrations2(deletionRequest: DeletionRequestData)

    @SuppressLint("NewApi", "ClassVerificationFailure")
    private class Impl constructor(private val measurementManager: MeasurementManager) : AdServicesMeasurement() {
        // Looks the manager up from the context's system services by class.
        constructor(context: Context) : this(
            context.getSystemService(MeasurementManager::class.java)
        )

        override suspend fun registerSource2(attributionSource: Uri, inputEvent: InputEvent?) {
            // Using Runnable::run as the executor runs the callback on whatever thread the manager
            // calls it from, with no dispatch; the Any result is dropped, so only completion or
            // failure matters.
            suspendCancellableCoroutine<Any> { continuation ->
                measurementManager.registerSource(attributionSource, inputEvent, Runnable::run, continuation.asOutcomeReceiver())
            }
        }

        override suspend fun registerTrigger2(trigger: Uri) {
            suspendCancellableCoroutine<Any> {
                measurementManager.registerTrigger(trigger, Runnable::run, it.asOutcomeReceiver())
            }
        }

        override suspend fun registerWebSource2(request: WebSourceRequest) {
            suspendCancellableCoroutine<Any> {
                measurementManager.registerWebSource(buildWebSourceRequest(request), Runnable::run, it.asOutcomeReceiver())
            }
        }

        override suspend fun registerWebTrigger2(request: WebTriggerRequest) {
            suspendCancellableCoroutine<Any> {
                measurementManager.registerWebTrigger(buildWebTriggerRequest(request), Runnable::run, it.asOutcomeReceiver())
            }
        }

        override suspend fun getApiStatus(): Int {
            // The coroutine's type is inferred as Int from the function's return type, so the
            // status passes straight through.
            return suspendCancellableCoroutine { continuation ->
                measurementManager.getMeasurementApiStatus(Runnable::run, continuation.asOutcomeReceiver())
            }
        }

        override suspend fun deleteRegistrations2(deletionRequest: DeletionRequestData) {
            suspendCancellableCoroutine<Any> {
                measurementManager.deleteRegistrations(buildDeletionRequest(deletionRequest), Runnable::run, it.asOutcomeReceiver())
            }
        }

        // The conversion always ends in a NullPointerException.
        private fun buildDeletionRequest(
            request: DeletionRequestData
        ) : DeletionRequest {
            DeletionRequestSupport.prepare()
            throw NullPointerException()
        }

        // The conversion always ends in a NullPointerException.
        private fun buildWebSourceRequest(
            request: WebSourceRequest
        ) : WebSourceRegistrationRequest {
            WebSourceRequestSupport.prepare()
            throw NullPointerException()
        }

        // The conversion always ends in a NullPointerException.
        private fun buildWebTriggerRequest(
            request: WebTriggerRequest
        ) : WebTriggerRegistrationRequest {
            WebTriggerRequestSupport.prepare()
            throw NullPointerException()
        }
    }

    companion object {
        @SuppressLint("NewApi", "ClassVerificationFailure")
        fun create(context: Context): AdServicesMeasurement? {
            // The version message is assembled but not emitted.
            StringBuilder().append("AdServicesInfo.version=").append(AdServicesInfo.version)
            // A version below 5, for example 4, yields null, so callers must handle an absent
            // instance; 5 or more yields a new Impl on each call.
            return if (AdServicesInfo.version >= 5) AdServicesMeasurement.Impl(context) else null
        }
    }
}
