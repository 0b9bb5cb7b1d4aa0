package co.belrovel.android.domain.usecase.issuereadingdates

import co.belrovel.android.domain.usecase.filesystem.GetInternalFileDirectoryUseCase
import co.belrovel.android.domain.usecase.filesystem.ReadTextFileUseCase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import java.util.Date
import javax.inject.Inject
import logging.Logger

/**
 * Use case to retrieve all saved reading dates for issues from a JSON file.
 *
 * @param getInternalFileDirectoryUseCase Use case to retrieve the internal file directory path.
 * @param readTextFileUseCase Use case to read text content from a file.
 * @param gsonBuilder GsonBuilder instance used for JSON serialization and deserialization.
 */
class GetAllIssueReadingDatesUseCase @Inject constructor(
    private val getInternalFileDirectoryUseCase: GetInternalFileDirectoryUseCase,
    private val readTextFileUseCase: ReadTextFileUseCase,
    gsonBuilder: GsonBuilder,
) {
    companion object {
        /**
         * TypeToken keeps the generic Map<String, Date> type, which erasure would otherwise lose,
         * so Gson builds Date values rather than strings.
         */
        private val readingDatesType: Type = object : TypeToken<Map<String, Date>>() {}.type
    }

    /**
     * Must match the pattern in SaveAllIssueReadingDatesLocallyUseCase, or saved dates fail to
     * parse; the pattern has no zone, so it uses the device default.
     */
    private val gson: Gson = gsonBuilder
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        .create()

    /**
     * Retrieves all saved reading dates for issues from a JSON file.
     *
     * @return A map containing issue IDs as keys and corresponding reading dates as values.
     * If no reading dates are found, returns an empty map.
     */
    suspend operator fun invoke(): Map<String, Date> {
        // Same file that SaveAllIssueReadingDatesLocallyUseCase writes.
        val filePath = getInternalFileDirectoryUseCase() + File.separator + "readingDates.json"
        // A null read result yields an empty map instead of an error.
        val fileContent = readTextFileUseCase(filePath) ?: return emptyMap()

        return try {
            // Gson returns null for empty content, hence the empty-map fallback.
            gson.fromJson(fileContent, readingDatesType) ?: emptyMap()
        } catch (exception: JsonParseException) {
            Logger.log.error(exception, "Error parsing JSON")
            emptyMap()
        }
    }
}
