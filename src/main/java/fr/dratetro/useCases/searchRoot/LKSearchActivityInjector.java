/*
 * Declares the injection entry point that fills an LKSearchActivity's dependencies.
 */
package fr.dratetro.useCases.searchRoot;

public interface LKSearchActivityInjector {
  void inject(LKSearchActivity activity);
}
