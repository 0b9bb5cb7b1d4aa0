/*
 * Declares the injection entry point that fills a CNCategoriesFragment's dependencies.
 */
package fr.dratetro.useCases.searchRoot.categoriesNew.categories;

public interface CNCategoriesFragmentInjector {
  void inject(CNCategoriesFragment fragment);
}
