package fr.dratetro.useCases.signup;

/**
 * The Hilt base class casts its generated component to this type to inject.
 */
public interface LKEmailConfirmationInvitationActivityInjector {
    /**
     * Injects dependencies into the {@link LKEmailConfirmationInvitationActivity}.
     */
    void injectActivity(LKEmailConfirmationInvitationActivity activity);
}
