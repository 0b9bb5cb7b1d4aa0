/*
 * Action destination given by an Activity class, plus parameters and optional extras.
 */
package action

import android.app.Activity
import android.os.Bundle

class ActivityDestination(
    val activityClass: Class<out Activity>,
    override val parameters: ActionParameters,
    override val extras: Bundle?
) : ActionDestination
