package api.client

import app.error.ApiError
import co.belrovel.android.networking.entity.ApiErrorEntity
import kotlinx.serialization.json.Json

/**
 * Safely parse an error body string into ApiError.
 * Returns null when body is null or cannot be parsed.
 */
fun parseApiError(body: String?): ApiError? {
    // Never throws: a null body or any decoding exception gives null.
    return parseApiErrorBody(body)
}

private fun parseApiErrorBody(errorBody: String?): ApiError? {
    return errorBody?.let {
        try {
            val entity: ApiErrorEntity = Json.decodeFromString(ApiErrorEntity.serializer(), it)
            // Copies detail, reason and status from the entity as decoded.
            ApiError(detail = entity.detail, reason = entity.reason, status = entity.status)
        } catch (e: Exception) {
            null
        }
    }
}
