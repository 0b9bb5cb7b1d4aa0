/*
 * Declares the single hook that Hilt_LKApplication.inject() casts its component to.
 */
package fr.dratetro.application;

public interface LKApplicationInjector {
    void inject(LKApplication application);
}
