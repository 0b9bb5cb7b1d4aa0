/*
 * Serves the onboarding offer view model name as a javax.inject Provider. One instance is shared
 * through a holder class returned by create.
 */
package fr.dratetro.useCases.signup.offer;

import javax.inject.Provider;

public final class OnboardingOfferViewModelNameProvider implements Provider<String> {

    public static OnboardingOfferViewModelNameProvider create() {
        return OnboardingOfferViewModelNameProvider.InstanceHolder.getInstance();
    }

    public static String viewModelName() {
        // checkNotNullFromProvides would throw on null, but getName returns a constant, so this
        // check always passes.
        return dagger.internal.Preconditions.checkNotNullFromProvides(OnboardingOfferViewModelNames.getName());
    }

    @Override
    public String get() {
        return viewModelName();
    }

    /**
     * The JVM initialises this holder on first use, so the single instance is made lazily and
     * once.
     */
    private static final class InstanceHolder {
        private static final OnboardingOfferViewModelNameProvider instance = new OnboardingOfferViewModelNameProvider();

        static OnboardingOfferViewModelNameProvider getInstance() {
            return instance;
        }
    }
}
