/*
 * Holds the fully qualified ResetPasswordViewModel class name as a string constant.
 */
package fr.dratetro.useCases.resetPassword;

public final class ResetPasswordViewModelName {
    public static String viewModelClassName() {
        return "fr.dratetro.useCases.resetPassword.ResetPasswordViewModel";
    }
}
