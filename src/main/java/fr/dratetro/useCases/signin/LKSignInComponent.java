package fr.dratetro.useCases.signin;

/**
 * Injects the @Inject members of LKSignInActivity: Hilt_LKSignInActivity casts its component to this type; the activity component
 * implements it.
 */
public interface LKSignInComponent {
    void inject(LKSignInActivity activity);
}
