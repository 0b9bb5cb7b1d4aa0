package ui

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * The feedback a choice row gives when it is picked (the storage location chooser's options).
 */
object SelectionFeedback {

    /** [row] shows as selected, with the device's tap feedback. */
    @JvmStatic
    fun onSelected(row: View) {
        row.isSelected = true
        row.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }
}
