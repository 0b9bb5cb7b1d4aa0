package app.blockaction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.widgets.BlockAction

/**
 * Interface for handling block actions.
 */
interface BlockActionHandler {
    /**
     * Handles a block action.
     *
     * @param action The action data
     * @param screen Optional analytics screen of the action
     * @param fragmentManager Optional fragment manager
     * @param fragment The fragment in which the action is handled
     */
    fun handleBlockAction(
        context: FragmentActivity,
        action: BlockAction,
        screen: AnalyticScreen?,
        fragmentManager: FragmentManager?,
        fragment: Fragment
    )
}
