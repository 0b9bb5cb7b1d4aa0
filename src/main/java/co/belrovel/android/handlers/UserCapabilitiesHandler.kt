package co.belrovel.android.handlers

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.usecase.IssueAccessParams
import co.belrovel.android.domain.usecase.IssueAccessUseCase
import co.belrovel.android.models.AccessibleFeatures
import javax.inject.Inject

/**
 * What the signed-in user may do beyond reading (written from the older library's calls): whether
 * an issue is available to them, by the app's access rule, and whether their account carries the
 * capability the server grants (its accessible features).
 */
class UserCapabilitiesHandler @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val issueAccessUseCase: IssueAccessUseCase
) {
    fun isIssueAvailableFor(issueId: Int, publicationId: Int): Boolean =
        issueAccessUseCase(IssueAccessParams(issueId, publicationId)).getOrDefault(false)

    fun hasCapability(): Boolean =
        userHandler.getUser()?.accessibleFeatures?.contains(AccessibleFeatures.MOCHA) == true
}
