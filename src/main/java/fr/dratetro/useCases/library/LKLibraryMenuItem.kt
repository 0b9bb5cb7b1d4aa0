/*
 * Mutable menu entry pairing an action with image and title resources and an enabled flag.
 */
package fr.dratetro.useCases.library

class LKLibraryMenuItem(
    var menuAction: MenuAction,
    var imageResId: Int,
    var titleResId: Int,
    var enabled: Boolean
) {
    enum class MenuAction {
        Select,
        SelectAll,
        Download,
        Unload,
        Remove
    }
}
