package fr.dratetro.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Puts fragment in containerId in place of what it holds, with the four transition animations (enter,
 * exit, pop enter, pop exit) when given, on the back stack when asked.
 */
fun FragmentActivity.replaceFragment(
    fragment: Fragment,
    containerId: Int,
    addToBackStack: Boolean = false,
    animations: IntArray? = null,
    tag: String? = null,
) = commit(fragment, containerId, addToBackStack, animations, tag, replace = true)

/** Adds fragment in containerId above what it holds; otherwise as replaceFragment. */
fun FragmentActivity.addFragment(
    fragment: Fragment,
    containerId: Int,
    addToBackStack: Boolean = false,
    animations: IntArray? = null,
    tag: String? = null,
) = commit(fragment, containerId, addToBackStack, animations, tag, replace = false)

fun replaceFragment(activity: FragmentActivity?, fragment: Fragment, containerId: Int, addToBackStack: Boolean = false, animations: IntArray? = null) {
    activity?.replaceFragment(fragment, containerId, addToBackStack, animations)
}

fun addFragment(activity: FragmentActivity?, fragment: Fragment, containerId: Int, addToBackStack: Boolean = false, animations: IntArray? = null) {
    activity?.addFragment(fragment, containerId, addToBackStack, animations)
}

private fun FragmentActivity.commit(
    fragment: Fragment, containerId: Int, addToBackStack: Boolean, animations: IntArray?, tag: String?, replace: Boolean,
) {
    val transaction = supportFragmentManager.beginTransaction()
    if (animations != null && animations.size >= 4) {
        transaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3])
    } else if (animations != null && animations.size >= 2) {
        transaction.setCustomAnimations(animations[0], animations[1])
    }
    if (replace) transaction.replace(containerId, fragment, tag) else transaction.add(containerId, fragment, tag)
    if (addToBackStack) transaction.addToBackStack(tag)
    transaction.commit()
}

/** Runs block with both values when neither is null; null otherwise. */
inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null
