package fr.dratetro.activity;

/**
 * The activity component injects TitlesSelectionActivity through this type.
 */
public interface TitlesSelectionActivityInjector {
    void inject(TitlesSelectionActivity activity);
}
