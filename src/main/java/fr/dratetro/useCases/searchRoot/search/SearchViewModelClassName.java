/*
 * Returns the fully qualified LKSearchViewModel class name as a constant string.
 */
package fr.dratetro.useCases.searchRoot.search;

public final class SearchViewModelClassName {
  public static String getViewModelClassName() {
    return "fr.dratetro.useCases.searchRoot.search.LKSearchViewModel";
  }
}
