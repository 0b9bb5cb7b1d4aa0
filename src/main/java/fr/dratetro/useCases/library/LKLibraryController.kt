/*
 * Builds the Epoxy models for the library screen from a map of library entries to show flags, plus
 * a cell width and height. Each entry is checked in the map's iteration order. The reading-history
 * entry becomes a row of unfinished issues, while downloads, publication and saved articles each
 * become a clickable section model. Any other entry adds nothing. The user, store and readings
 * handlers are looked up through Hilt entry points on the application component when the
 * controller is created.
 */
package fr.dratetro.useCases.library

import cells.IssuesRowModel_
import com.airbnb.epoxy.Typed3EpoxyController
import dagger.hilt.android.EntryPointAccessors
import fr.dratetro.application.LKApplication
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import app.di.providers.HandlerModule
import fr.dratetro.model.LKNewsstandBlock
import fr.dratetro.utils.ResourceUtils
import fr.dratetro.views.LKIssueCellNew
import modules.LKUserServiceModule

/**
 * data1 gives the entries in display order, each with its show flag; data2 and data3 are only
 * passed to the reading-history row as its cell width and height.
 */
class LKLibraryController(
    private val onReadingHistoryClickListener: LKIssueCellNew.LKIssueCellNewListener,
    private val onSectionClickListener: (LKLibraryEntry) -> Unit
) : Typed3EpoxyController<Map<LKLibraryEntry,Boolean>, Float, Float>() {

    /**
     * The lookups in these three initializers run when the controller is constructed, so the
     * application component must already exist by then.
     */
    private val userHandler: UserHandler =
        EntryPointAccessors.fromApplication(LKApplication.getAppComponent(), LKUserServiceModule.UserHandlerFactory::class.java).userHandler()

    private val storeHandler: StoresHandlerImpl =
        EntryPointAccessors.fromApplication(LKApplication.getAppComponent(), LKUserServiceModule.StoresHandlerFactory::class.java).storesHandler()

    private val readingsHandler =
        EntryPointAccessors.fromApplication(LKApplication.getAppComponent(), HandlerModule.ReadingsEntryPoint::class.java).readingsHandler

    /**
     * A null map builds no models at all.
     */
    override fun buildModels(data1: Map<LKLibraryEntry,Boolean>?, data2 : Float, data3 : Float) {
        data1?.let {
            var index = 0
            for ((key, value) in it) {

                when (key) {
                    LKLibraryEntry.READING_HISTORY -> {
                        // This list is read again on every build, so a rebuild picks up the
                        // current unfinished issues.
                        val unfinishedIssues = readingsHandler.unfinishedIssues

                        // Row of recently read issues, shown only for a logged-in user with history
                        IssuesRowModel_()
                            .id(index, key.ordinal, LKLibraryController::class.java.simpleName.hashCode())
                            .issues(unfinishedIssues)
                            .title(ResourceUtils.getString(key.titleResId))
                            .subtitle(null)
                            .showSeeAll(false)
                            .showProgress(true)
                            .issueCellListener(onReadingHistoryClickListener)
                            .isLastSection(index == it.entries.size - 1)
                            .context(LKApplication.getAppComponent())
                            .cellWidth(data2)
                            .cellHeight(data3)
                            .blockType(LKNewsstandBlock.LKNewsstandBlockType.LKNewsstandBlockTypeReadings)
                            .addIf(
                                unfinishedIssues.isNotEmpty() && userHandler.isLoggedIn() && value,
                                this
                            )
                    }
                    // The ids here include the current store's id, so switching stores gives these
                    // sections new ids.
                    LKLibraryEntry.DOWNLOADS, LKLibraryEntry.PUBLICATION, LKLibraryEntry.SAVED_ARTICLES -> {
                        LibrarySectionModel_()
                            .id(index, key.ordinal, LKLibraryController::class.java.simpleName.hashCode(), storeHandler.getStore().id)
                            .entry(key)
                            .onSectionClickListener(onSectionClickListener)
                            .addIf(value,this)
                    }
                    else -> {}
                }
                // The index advances for every entry, even hidden or unmatched ones. With four
                // entries, history counts as the last section only when it is the fourth entry,
                // even if the entries after it are hidden.
                index++
            }
        }
    }
}
