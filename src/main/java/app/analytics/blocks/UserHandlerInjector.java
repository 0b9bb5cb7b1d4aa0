/*
 * Gives code outside BlockAnalytics a static method that stores a UserHandlerImpl directly in its
 * userHandler field.
 */
package app.analytics.blocks;

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import inject.MembersInjector;

public final class UserHandlerInjector implements MembersInjector<BlockAnalytics>
{
    public static void injectUserHandler(final BlockAnalytics blockAnalytics, final UserHandlerImpl userHandler) {
        blockAnalytics.userHandler = userHandler;
    }
}
