/*
 * Sets the bottom navigation's bottom padding to the received inset's bottom value, leaving its
 * left, top and right padding unchanged.
 */
package fr.dratetro.activity.home

import fr.dratetro.databinding.ActivityRootBinding
import androidx.core.graphics.Insets

internal class OnCreateInsetsListener(
    private val binding: ActivityRootBinding,
) : (Insets) -> Unit {
    override fun invoke(insets: Insets) {
        with(binding.bottomNavigation) { setPadding(paddingLeft, paddingTop, paddingRight, insets.bottom) }
    }
}
