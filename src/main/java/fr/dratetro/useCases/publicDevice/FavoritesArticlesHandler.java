package fr.dratetro.useCases.publicDevice;

/**
 * Injects the @Inject members of CNPublicDevicePasswordActivity: Hilt_CNPublicDevicePasswordActivity casts its component to this type; the activity component
 * implements it.
 */
public interface FavoritesArticlesHandler {
    void inject(CNPublicDevicePasswordActivity activity);
}
