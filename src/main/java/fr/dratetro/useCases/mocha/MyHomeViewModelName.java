package fr.dratetro.useCases.mocha;

public final class MyHomeViewModelName {
  /**
   * Fully qualified class name of MyHomeViewModel.
   */
  public static String getClassName() {
    // Must equal MyHomeViewModel's fully qualified name, because the view model key is derived
    // from it.
    return "fr.dratetro.useCases.mocha.MyHomeViewModel";
  }
}
