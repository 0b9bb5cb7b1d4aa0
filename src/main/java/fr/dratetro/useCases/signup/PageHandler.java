package fr.dratetro.useCases.signup;

/**
 * Injects the @Inject members of LKSignUpActivity: Hilt_LKSignUpActivity casts its component to this type; the activity component
 * implements it.
 */
public interface PageHandler {
    void inject(LKSignUpActivity activity);
}
