/*
 * Action destination given by a ComponentName, plus parameters and optional extras.
 */
package action

import android.content.ComponentName
import android.os.Bundle

class ComponentDestination(
    val componentName: ComponentName,
    override val parameters: ActionParameters,
    override val extras: Bundle?
) : ActionDestination
