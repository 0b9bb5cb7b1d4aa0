package app.error

/**
 * API error info object.
 *
 * @param detail Details about the error.
 * @param reason Reason of the error.
 * @param status Status code of the error.
 */
data class ApiError(
    val detail: String,
    val reason: String?,
    val status: Int
)
