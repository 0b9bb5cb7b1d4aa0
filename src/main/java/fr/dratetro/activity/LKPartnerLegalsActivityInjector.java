package fr.dratetro.activity;

/**
 * Injects the @Inject members of LKPartnerLegalsActivity: Hilt_LKPartnerLegalsActivity casts its component to this type; the
 * activity component implements it.
 */
public interface LKPartnerLegalsActivityInjector {
    void injectLKPartnerLegalsActivity(LKPartnerLegalsActivity activity);
}
