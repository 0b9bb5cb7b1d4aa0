/*
 * For each non-null user, maps it and starts partner legals with the activity passed as both
 * arguments; null values are skipped.
 */
package fr.dratetro.activity

import co.belrovel.android.models.User
import kotlinx.coroutines.flow.FlowCollector
import mappers.UserMapper

internal class UserCollector(private val activity: LKRootActivity) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        if (value != null) {
            LKRootActivity.startPartnerLegals(activity, activity, UserMapper.map(value))
        }
    }
}
