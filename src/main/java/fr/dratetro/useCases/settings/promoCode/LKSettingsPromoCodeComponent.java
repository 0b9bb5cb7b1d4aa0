package fr.dratetro.useCases.settings.promoCode;

/**
 * Injects the @Inject members of LKSettingsPromoCodeActivity: Hilt_LKSettingsPromoCodeActivity casts its component to this type; the activity component
 * implements it.
 */
public interface LKSettingsPromoCodeComponent {
    void inject(LKSettingsPromoCodeActivity activity);
}
