/*
 * On each true emission, passes the authentication handler's pending deep link, when one exists,
 * to the deep-link handler; false is ignored.
 */
package fr.dratetro.activity

import fr.dratetro.utils.DeepLinkHandlerImpl
import kotlinx.coroutines.flow.FlowCollector

internal class DeepLinkFlagCollector(private val activity: LKRootActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value && activity.authenticationHandler.pendingDeepLink() != null)
            DeepLinkHandlerImpl.handleDeepLink(activity.authenticationHandler.pendingDeepLink())
    }
}
