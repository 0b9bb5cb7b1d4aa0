package co.belrovel.android.networking.entity

import co.belrovel.android.networking.serializer.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * An entity representing a library issue.
 * @param creationDate Issue creation date.
 * @param isRented boolean indicating if it is rented.
 * @param userProfileId user's profile identifier
 * @param issueId Issue identifier.
 * @param issue Issue data.
 */
@Serializable
data class IssueLibraryEntity(
    @Serializable(with = DateSerializer::class) val creationDate: Date? = null,
    val isRented: Boolean = false,
    val userProfileId: String? = null,
    val issueId: Int,
    val issue: IssueEntity,
)
