package co.belrovel.android.blocks.ui;

/**
 * Injects the members of {@link BlocksFragment}.
 */
public interface BlocksFragmentComponent {
  /**
   * Hilt_BlocksFragment.inject casts generatedComponent() to this interface, so the component must
   * implement it.
   */
  void inject(BlocksFragment fragment);
}
