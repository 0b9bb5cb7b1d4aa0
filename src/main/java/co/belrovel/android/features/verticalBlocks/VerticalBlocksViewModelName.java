package co.belrovel.android.features.verticalBlocks;

/**
 * Holds the fully qualified class name of VerticalBlocksViewModel, which is used by {@link
 * VerticalBlocksViewModelFactory}.
 */
public final class VerticalBlocksViewModelName {
  /**
   * Returned as a literal, so renaming or moving the class needs this changed too.
   */
  public static String getViewModelClassName() {
    return "co.belrovel.android.features.verticalBlocks.VerticalBlocksViewModel";
  }
}
