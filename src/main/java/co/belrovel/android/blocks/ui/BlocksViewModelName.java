package co.belrovel.android.blocks.ui;

/** Holds the class name of the BlocksViewModel. */
public final class BlocksViewModelName {
  public static String getClassName() {
    // This must equal the view model's fully qualified class name, so renaming the class requires
    // updating this string.
    return "co.belrovel.android.blocks.ui.BlocksViewModel";
  }
}
