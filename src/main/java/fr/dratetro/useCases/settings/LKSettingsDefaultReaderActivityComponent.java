package fr.dratetro.useCases.settings;

/**
 * Injects the @Inject members of LKSettingsDefaultReaderActivity: Hilt_LKSettingsDefaultReaderActivity casts its component to this type; the activity component
 * implements it.
 */
public interface LKSettingsDefaultReaderActivityComponent {
    void inject(LKSettingsDefaultReaderActivity activity);
}
