package fr.dratetro.useCases.settings;

/**
 * Injects the @Inject members of LKSettingsActivity: Hilt_LKSettingsActivity casts its component to this type; the activity component
 * implements it.
 */
public interface LKSettingsActivityComponent {
    void inject(LKSettingsActivity activity);
}
