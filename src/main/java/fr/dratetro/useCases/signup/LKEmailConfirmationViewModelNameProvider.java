/*
 * Serves the view model name from LKEmailConfirmationViewModelNames as a javax.inject Provider.
 * create hands out one shared instance held in a nested holder class.
 */
package fr.dratetro.useCases.signup;

import javax.inject.Provider;

public final class LKEmailConfirmationViewModelNameProvider implements Provider<String> {

    public static LKEmailConfirmationViewModelNameProvider create() {
        return LKEmailConfirmationViewModelNameProvider.InstanceHolder.getInstance();
    }

    public static String viewModelName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(LKEmailConfirmationViewModelNames.getName());
    }

    @Override
    public String get() {
        return viewModelName();
    }

    /**
     * The static field is built when create first touches this holder, so the JVM's class
     * initialisation makes the instance lazily and only once.
     */
    private static final class InstanceHolder {
        private static final LKEmailConfirmationViewModelNameProvider instance = new LKEmailConfirmationViewModelNameProvider();

        static LKEmailConfirmationViewModelNameProvider getInstance() {
            return instance;
        }
    }
}
