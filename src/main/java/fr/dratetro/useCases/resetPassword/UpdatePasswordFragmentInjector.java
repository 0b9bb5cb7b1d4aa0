/*
 * The inject entry point that fills an UpdatePasswordFragment's members from its component.
 */
package fr.dratetro.useCases.resetPassword;

public interface UpdatePasswordFragmentInjector {
    void inject(UpdatePasswordFragment updatePasswordFragment);
}
