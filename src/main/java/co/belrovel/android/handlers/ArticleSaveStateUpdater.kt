/*
 * Declares a suspending call that takes an article and an optional reader name and returns a flow
 * of save-state update results.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.LKArticleInterface
import kotlinx.coroutines.flow.Flow

interface ArticleSaveStateUpdater {
    suspend fun updateArticleSaveState(
        article: LKArticleInterface,
        technicalReaderName: String?,
    ): Flow<ArticleSaveStateUpdateResult>
}
