package fr.dratetro.useCases.splash;

/**
 * Hilt_SplashScreenActivity casts its generated component to this type.
 */
public interface SplashScreenActivityInjector {
    /**
     * Injects dependencies into the {@link SplashScreenActivity}.
     */
    void injectActivity(SplashScreenActivity activity);
}
