package fr.dratetro.fragments

import androidx.fragment.app.FragmentManager

/** The older purchase flow's fragment helper. */
object FragmentNavigator {
    /** Shows again the fragments of [fragmentManager] that are hidden. */
    @JvmStatic
    fun show(fragmentManager: FragmentManager) {
        val hidden = fragmentManager.fragments.filter { it.isHidden }
        if (hidden.isEmpty() || fragmentManager.isStateSaved) return
        fragmentManager.beginTransaction().apply { hidden.forEach { show(it) } }.commit()
    }
}
