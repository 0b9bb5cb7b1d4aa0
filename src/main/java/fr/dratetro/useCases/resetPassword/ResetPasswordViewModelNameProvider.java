/*
 * Supplies the ResetPasswordViewModel class name string as a Provider, through one shared
 * instance.
 */
package fr.dratetro.useCases.resetPassword;

import javax.inject.Provider;

public final class ResetPasswordViewModelNameProvider implements Provider {
    public static ResetPasswordViewModelNameProvider getInstance() {
        return InstanceHolder.instance();
    }

    public static String getViewModelClassName() {
        // The wrapped value is a string literal, so this not-null check always passes.
        return dagger.internal.Preconditions.checkNotNullFromProvides(ResetPasswordViewModelName.viewModelClassName());
    }

    @Override // javax.inject.Provider
    public String get() {
        return getViewModelClassName();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, on the first getInstance
     * call, without any explicit locking.
     */
    private static final class InstanceHolder {
        private static final ResetPasswordViewModelNameProvider INSTANCE = new ResetPasswordViewModelNameProvider();

        static ResetPasswordViewModelNameProvider instance() {
            return INSTANCE;
        }
    }
}
