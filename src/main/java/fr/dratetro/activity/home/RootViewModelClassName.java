/*
 * Supplies the fully qualified class name string of RootViewModel.
 */
package fr.dratetro.activity.home;

public final class RootViewModelClassName {
  public static String getClassName() {
    return "fr.dratetro.activity.home.RootViewModel";
  }
}
