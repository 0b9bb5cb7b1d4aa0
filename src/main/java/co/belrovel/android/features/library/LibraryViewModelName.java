/*
 * Returns one constant string, the qualified class name of the library view model.
 */
package co.belrovel.android.features.library;

public final class LibraryViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.library.LibraryViewModel";
  }
}
