package fr.dratetro.useCases.welcome;

/**
 * Injects the @Inject members of BrirorelWelcomeActivity: Hilt_BrirorelWelcomeActivity casts its component to this type; the activity component
 * implements it.
 */
public interface BrirorelWelcomeActivityInjector {
    void injectBrirorelWelcomeActivity(BrirorelWelcomeActivity activity);
}
