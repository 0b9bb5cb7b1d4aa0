package fr.dratetro.useCases.offers;

/**
 * Injects the @Inject members of CNLandingPageActivity: Hilt_CNLandingPageActivity casts its component to this type; the activity component
 * implements it.
 */
public interface CNLandingPageComponent {
    void inject(CNLandingPageActivity activity);
}
