/*
 * Declares the entry point that AutoTrialHiltFragment calls to inject an AutoTrialDialogFragment.
 */
package fr.dratetro.fragments;

public interface AutoTrialDialogFragmentComponent {
    void injectAutoTrialDialogFragment(AutoTrialDialogFragment fragment);
}
