/*
 * Sets ResetPasswordActivity.storesHandler from a StoresHandlerImpl provider. injectMembers takes
 * a value from the provider and passes it to injectStoresHandler. That static method can also be
 * called directly when an instance is already at hand.
 */
package fr.dratetro.useCases.resetPassword;

import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordActivityMembersInjector implements MembersInjector<ResetPasswordActivity> {
    private final Provider<StoresHandlerImpl> storesHandlerProvider;

    public ResetPasswordActivityMembersInjector(Provider<StoresHandlerImpl> provider) {
        this.storesHandlerProvider = provider;
    }

    public static MembersInjector<ResetPasswordActivity> create(Provider<StoresHandlerImpl> provider) {
        return new ResetPasswordActivityMembersInjector(provider);
    }

    public void injectMembers(ResetPasswordActivity resetPasswordActivity) {
        // The provider is queried on every injectMembers call; whether that yields a new instance
        // depends on the provider's binding.
        injectStoresHandler(resetPasswordActivity, this.storesHandlerProvider.get());
    }

    public static void injectStoresHandler(ResetPasswordActivity resetPasswordActivity, StoresHandlerImpl storesHandlerImpl) {
        resetPasswordActivity.storesHandler = storesHandlerImpl;
    }
}
