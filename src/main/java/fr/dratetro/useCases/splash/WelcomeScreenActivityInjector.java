package fr.dratetro.useCases.splash;

/**
 * The generated component must implement this, or Hilt_WelcomeScreenActivity's cast fails.
 */
public interface WelcomeScreenActivityInjector {
    /**
     * Injects dependencies into the {@link WelcomeScreenActivity}.
     */
    void injectActivity(WelcomeScreenActivity activity);
}
