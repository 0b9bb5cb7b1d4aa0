/*
 * Component interface whose one method injects an LKSearchFilterFragment's dependencies.
 */
package fr.dratetro.useCases.searchRoot.search;

public interface SearchFilterFragmentComponent {
  /** Injects the dependencies. */
  void injectSearchFilterFragment(LKSearchFilterFragment fragment);
}
