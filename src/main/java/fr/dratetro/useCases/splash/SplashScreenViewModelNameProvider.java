/*
 * Serves the splash screen view model name through javax.inject's Provider. create returns one
 * shared instance from a lazily initialised holder class.
 */
package fr.dratetro.useCases.splash;

import javax.inject.Provider;

public final class SplashScreenViewModelNameProvider implements Provider<String> {

    public static SplashScreenViewModelNameProvider create() {
        return SplashScreenViewModelNameProvider.InstanceHolder.getInstance();
    }

    public static String viewModelName() {
        // The null check cannot fail, since getName returns a constant.
        return dagger.internal.Preconditions.checkNotNullFromProvides(SplashScreenViewModelNames.getName());
    }

    @Override
    public String get() {
        return viewModelName();
    }

    /**
     * Class initialisation builds the single instance on first access to this holder.
     */
    private static final class InstanceHolder {
        private static final SplashScreenViewModelNameProvider instance = new SplashScreenViewModelNameProvider();

        static SplashScreenViewModelNameProvider getInstance() {
            return instance;
        }
    }
}
