package co.belrovel.android.handlers

import co.belrovel.android.models.PageTemplate
import kotlinx.coroutines.flow.Flow

/**
 * The server's page templates: which pages (a page type and its id, e.g. a category) have a
 * template page of their own. Written from CategoryContentHandler's call; blocks/PageHandlerImpl
 * (an older copy, out) shows how one fetched and kept them.
 */
interface PageHandler {
    fun observePageTemplates(): Flow<List<PageTemplate>>
}
