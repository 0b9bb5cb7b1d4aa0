package legacy

import com.brirorel.app.models.LegacyUserInfos
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import network.ApiService
import request.UserRequest
import javax.inject.Inject

/**
 * The legacy account of a reader's e-mail (the account of a reader moving to the app), from the users API: how it
 * signed in (Facebook or e-mail) and whether it must set a new password. Null when the request has no e-mail, the
 * server knows no such account, or the lookup fails.
 */
class LegacyUserInfosHandler @Inject constructor(
    private val api: ApiService,
) {
    fun load(request: UserRequest): Flow<LegacyUserInfos?> = flow {
        val email = request.email
        emit(if (email.isNullOrBlank()) null else api.getLegacyUserInfos("email/legacy/$email").takeIf { it.isSuccessful }?.body())
    }.catch { emit(null) }
}
