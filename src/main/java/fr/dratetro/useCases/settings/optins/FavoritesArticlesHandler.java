package fr.dratetro.useCases.settings.optins;

/**
 * Injects the @Inject members of SettingsOptinsActivity: Hilt_SettingsOptinsActivity casts its component to this type; the activity component
 * implements it.
 */
public interface FavoritesArticlesHandler {
    void inject(SettingsOptinsActivity activity);
}
