package co.belrovel.android.blocks.ui;

import app.blockaction.BlockActionHandler;

/**
 * Injects the members of {@link BlocksFragment}.
 */
public final class BlocksFragment_MembersInjector implements dagger.MembersInjector<BlocksFragment> {
  /**
   * The field is written directly, so blockActionHandler must stay at least package-visible.
   */
  public static void injectTracker(BlocksFragment instance, BlockActionHandler blockActionHandler) {
    instance.blockActionHandler = blockActionHandler;
  }
}
