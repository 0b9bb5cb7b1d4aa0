/*
 * Declares the single injection hook a component implements for RootActivity.
 */
package fr.dratetro.activity.home;

public interface RootActivityInjector {
    void inject(RootActivity activity);
}
