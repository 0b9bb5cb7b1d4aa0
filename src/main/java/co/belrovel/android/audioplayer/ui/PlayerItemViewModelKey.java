/*
 * Returns the fully qualified PlayerItemViewModel class name as a constant string.
 */
package co.belrovel.android.audioplayer.ui;

public final class PlayerItemViewModelKey {
  public static String getClassName() {
    return "co.belrovel.android.audioplayer.ui.PlayerItemViewModel";
  }
}
