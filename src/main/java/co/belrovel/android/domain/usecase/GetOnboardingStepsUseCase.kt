/*
 * Lists the onboarding preference steps for the user's A/B onboarding variation, and adds a
 * push-notification step when notifications are not yet allowed.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.abtesting.domain.ABTestingRepository
import co.belrovel.android.abtesting.model.OnboardingVariation
import co.belrovel.android.domain.usecase.base.UseCase
import co.belrovel.android.model.PreferenceCategory
import co.belrovel.android.permissions.NotificationPermissionChecker
import javax.inject.Inject

class GetOnboardingStepsUseCase @Inject constructor(
    private val abTestingRepository: ABTestingRepository,
    private val notificationPermissionChecker: NotificationPermissionChecker
): UseCase<Unit, List<PreferenceCategory>>() {
    override fun execute(parameters: Unit): Result<List<PreferenceCategory>> {
        val list = mutableListOf<PreferenceCategory>()
        // CONTROL gives four steps, SHORT gives only Titles, and any other variation gives none.
        // The chosen list is then copied into list.
        when (abTestingRepository.createOnboardingVariation().onboardingVariation) {
            OnboardingVariation.CONTROL -> listOf(
                PreferenceCategory.PersonalData,
                PreferenceCategory.Countries,
                PreferenceCategory.Topics,
                PreferenceCategory.Titles
            )
            OnboardingVariation.SHORT -> listOf(PreferenceCategory.Titles)
            else -> emptyList()
        }.let {
            list.addAll(it)
        }
        // The notification step always comes last. For example, SHORT with notifications denied
        // yields Titles, then PushNotifications.
        if (!notificationPermissionChecker.isNotificationAllowed()) {
            list.add(PreferenceCategory.PushNotifications)
        }
        // Returned as a read-only copy.
        return Result.success(list.toList())
    }
}
