/*
 * Action that points at a destination, carrying parameters and optional Bundle extras.
 */
package action

import android.os.Bundle

interface ActionDestination : Action {

    val parameters: ActionParameters

    val extras: Bundle?

}
