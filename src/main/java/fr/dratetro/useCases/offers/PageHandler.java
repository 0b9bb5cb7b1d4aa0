package fr.dratetro.useCases.offers;

/**
 * Injects the @Inject members of LKOffersWebViewActivity: Hilt_LKOffersWebViewActivity casts its component to this type; the activity component
 * implements it.
 */
public interface PageHandler {
    void inject(LKOffersWebViewActivity activity);
}
