package co.belrovel.android.domain.usecase.issuereadingdates

import co.belrovel.android.domain.usecase.filesystem.GetInternalFileDirectoryUseCase
import co.belrovel.android.domain.usecase.filesystem.SaveTextContentToFileUseCase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.io.File
import java.util.Date
import javax.inject.Inject
import logging.Logger

/**
 * Use case to save all issue reading dates locally in a JSON file.
 *
 * @param getInternalFileDirectoryUseCase Use case to retrieve the internal file directory path.
 * @param saveTextContentToFileUseCase Use case to save text content to a file.
 * @param gsonBuilder GsonBuilder instance used for JSON serialization.
 */
class SaveAllIssueReadingDatesLocallyUseCase @Inject constructor(
    private val getInternalFileDirectoryUseCase: GetInternalFileDirectoryUseCase,
    private val saveTextContentToFileUseCase: SaveTextContentToFileUseCase,
    gsonBuilder: GsonBuilder,
) {
    companion object {
    }

    /**
     * Must match the pattern in GetAllIssueReadingDatesUseCase; seconds precision drops
     * milliseconds, so 12.5 s reads back as 12 s.
     */
    private val gson: Gson = gsonBuilder
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        .create()

    /**
     * Saves all issue reading dates locally in a JSON file.
     *
     * @param readingDates A map containing issue IDs as keys and corresponding reading dates as values.
     * @return True if the operation succeeds, false otherwise.
     */
    suspend operator fun invoke(readingDates: Map<String, Date>): Boolean {
        Logger.log.info("Saving reading date for downloaded issue(s)")

        // Same file that GetAllIssueReadingDatesUseCase reads; each save replaces the whole map.
        val filePath = getInternalFileDirectoryUseCase() + File.separator + "readingDates.json"

        return try {
            val jsonData = gson.toJson(readingDates)

            // False comes back when the path is malformed; otherwise the save use case's result is
            // returned.
            saveTextContentToFileUseCase(jsonData, filePath)
        } catch (exception: JsonSyntaxException) {
            Logger.log.error(exception, "Error creating JSON file")
            false
        }
    }
}
