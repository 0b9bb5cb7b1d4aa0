package fr.dratetro.useCases.searchRoot.categoriesNew.categories;

/**
 * Gives the view model name as a string, so callers need no class reference.
 */
public final class CNCategoriesViewModelNames {
  // Fully qualified class name of the categories view model.
  public static String getViewModelClassName() {
    return "fr.dratetro.useCases.searchRoot.categoriesNew.categories.CNCategoriesViewModel";
  }
}
