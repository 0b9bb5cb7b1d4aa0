package fr.dratetro.useCases.auth;

/**
 * Injects the @Inject members of AuthScreenActivity: Hilt_AuthScreenActivity casts its component to this type; the activity component
 * implements it.
 */
public interface AuthScreenActivityInjector {
    void injectAuthScreenActivity(AuthScreenActivity activity);
}
