/*
 * Copies each rollout assignment from a Remote Config rollouts state into Crashlytics user
 * metadata whenever that state changes.
 */
package crashlytics.metadata

import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

/**
 * Updates [UserMetadata] whenever the [RolloutsState] changes.
 */
class CrashlyticsRolloutsListener(
    private val userMetadata: UserMetadata
) : RolloutsStateSubscriber {

    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        // Each assignment is converted field by field into the Crashlytics type, in list order; an
        // empty state gives an empty list.
        val assignments = rolloutsState.rolloutAssignments.map {
            RolloutAssignment.create(
                it.rolloutId,
                it.parameterKey,
                it.parameterValue,
                it.variantId,
                it.templateVersion
            )
        }
        // The whole converted list goes over in one call, only after mapping ends.
        userMetadata.updateRolloutsState(assignments)
        Logger.getLogger().d("Updated Crashlytics Rollout State")
    }
}
