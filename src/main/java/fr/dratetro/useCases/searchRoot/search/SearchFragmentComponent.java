/*
 * Component interface whose one method injects an LKSearchFragment's dependencies.
 */
package fr.dratetro.useCases.searchRoot.search;

public interface SearchFragmentComponent {
  /** Injects the dependencies. */
  void injectSearchFragment(LKSearchFragment fragment);
}
