/*
 * Returns a fixed, fully qualified view model class name.
 */
package fr.dratetro.useCases.signup;

public final class LKEmailConfirmationViewModelNames {

    public static String getName() {
        return "fr.dratetro.useCases.signup.LKEmailConfirmationInvitationViewModel";
    }
}
