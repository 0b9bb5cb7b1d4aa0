package fr.dratetro.useCases.whatsNew;

/**
 * Injects the @Inject members of LKWhatsNewActivity: Hilt_LKWhatsNewActivity casts its component to this type; the activity component
 * implements it.
 */
public interface LKWhatsNewActivityInjector {
    void injectLKWhatsNewActivity(LKWhatsNewActivity activity);
}
