package crashlytics.metadata

import crashlytics.metadata.g_2
import il.i_2
import il.o_2
import um.e_2
import um.f_2

/**
 * Updates [o_2] whenever the [e_2] changes.
 */
class CrashlyticsRolloutsListener(
    private val userMetadata: o_2
) : f_2 {

    /**
     * Passes every assignment in the new state to userMetadata, then logs the update.
     */
    override fun a(rolloutsState: e_2) {
        val assignments = rolloutsState.b().map {
            i_2.b(
                it.d(),
                it.b(),
                it.c(),
                it.f(),
                it.e()
            )
        }
        userMetadata.t(assignments)
        g_2.f().b("Updated Crashlytics Rollout State")
    }
}
