package fr.dratetro.useCases.digitalMedia;

/**
 * Injects the @Inject members of CNDigitalMediaSettingsActivity: Hilt_CNDigitalMediaSettingsActivity casts its component to this type; the activity component
 * implements it.
 */
public interface DigitalMediaSettingsComponent {
    void injectCNDigitalMediaSettingsActivity(CNDigitalMediaSettingsActivity activity);
}
