package co.belrovel.android.models

/**
 * Only rootPublicationId is required; subEditions may be null or empty.
 */
data class MultiEditionPublication(
    val id: Int? = null,
    val name: String? = null,
    val isRootPublication: Boolean = false,
    val rootPublicationId: Int,
    val subEditions: List<Edition>? = null,
)
