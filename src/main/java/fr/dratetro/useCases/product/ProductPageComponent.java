package fr.dratetro.useCases.product;

/**
 * Injects the @Inject members of CNProductPageActivity: Hilt_CNProductPageActivity casts its component to this type; the activity component
 * implements it.
 */
public interface ProductPageComponent {
    void inject(CNProductPageActivity activity);
}
