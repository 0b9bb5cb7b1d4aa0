package fr.dratetro.activity;

/**
 * Injects the @Inject members of LKRootActivity: Hilt_LKRootActivity casts its component to this type; the activity component
 * implements it.
 */
public interface LKRootActivityInjector {
    void injectLKRootActivity(LKRootActivity activity);
}
