package fr.dratetro.useCases.settings;

/**
 * Injects the @Inject members of LKSettingsAlertActivity: Hilt_LKSettingsAlertActivity casts its component to this type; the activity component
 * implements it.
 */
public interface LKSettingsAlertActivity_GeneratedInjector {
    void inject(LKSettingsAlertActivity activity);
}
