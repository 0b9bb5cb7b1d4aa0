package fr.dratetro.activity;

/**
 * Injects the @Inject members of TransparentActivity: Hilt_TransparentActivity casts its component to this type; the activity component
 * implements it.
 */
public interface TransparentActivityComponent {
    void injectTransparentActivity(TransparentActivity activity);
}
