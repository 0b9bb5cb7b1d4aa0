/*
 * Declares the entry point that HiltInjectedFragment calls to inject a
 * PartnerWelcomeDialogFragment.
 */
package fr.dratetro.fragments;

public interface HiltFragmentComponent {
    void injectHiltFragment(PartnerWelcomeDialogFragment fragment);
}
