package fr.dratetro.useCases.storageSettings

import fr.dratetro.activity.LKBaseActivity

/**
 * Base of the older storage settings screens (LKManageStorageActivity, LKStorageLocationChooserActivity): the hooks
 * they override to set their texts and refresh their views, and whether they show the toolbar.
 */
abstract class StorageSettingsBaseActivity : LKBaseActivity() {

    /** True while the screen waits on storage work. */
    @JvmField
    protected var loading: Boolean = false

    /** False where the screen handles its own toolbar and texts instead of the base's. */
    @JvmField
    protected var useDefaultBehaviour: Boolean = true

    /** Fills the screen's texts; called by the screen itself once its views are bound. */
    protected open fun initTexts() {}

    /** Refreshes the screen's views from the storage state; called by the screen itself. */
    protected open fun refreshViews() {}

    open fun isToolbarEnabled(): Boolean = true

    override fun hasToolbar(): Boolean = isToolbarEnabled()
}
