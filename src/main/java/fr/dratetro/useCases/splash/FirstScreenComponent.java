package fr.dratetro.useCases.splash;

/**
 * Injects the @Inject members of FirstScreenActivity: Hilt_FirstScreenActivity casts its component to this type; the activity component
 * implements it.
 */
public interface FirstScreenComponent {
    void injectFirstScreenActivity(FirstScreenActivity activity);
}
