package fr.dratetro.useCases.settings.myAccount;

/**
 * Injects the @Inject members of SettingsAccountActivity: Hilt_SettingsAccountActivity casts its component to this type; the activity component
 * implements it.
 */
public interface SettingsAccountComponent {
    void inject(SettingsAccountActivity activity);
}
