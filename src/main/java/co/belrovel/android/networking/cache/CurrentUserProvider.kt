/*
 * Read-only view of the current user's identity, session, partner and tags;
 * ServiceFilePathResolver reads the group, profile and user ids to build per-user cache paths.
 */
package co.belrovel.android.networking.cache

import co.belrovel.android.model.Profile
import co.belrovel.android.models.Partner

interface CurrentUserProvider {
  val user: Profile?
  val userGroupId: String?
  val sessionId: String?
  val email: String?
  val userType: Int
  val partner: Partner
  val profileId: Int?
  val userId: Int?
  val tags: List<String>
}
