package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import fr.dratetro.extensions.replaceFragment

/** The older payment screens' steps: each step takes the place of the one in the container. */
object FragmentNavigator {

    /** The first step of a flow: not on the back stack. */
    fun showFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int, animations: IntArray? = null) =
        activity.replaceFragment(fragment, containerId, false, animations)

    fun pushFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int, addToBackStack: Boolean, animations: IntArray? = null) =
        activity.replaceFragment(fragment, containerId, addToBackStack, animations)

    fun replaceFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int, addToBackStack: Boolean, animations: IntArray? = null) =
        activity.replaceFragment(fragment, containerId, addToBackStack, animations)
}
