/*
 * Sets the blockActionHandler field of a BlocksFragment from a BlockActionHandler provider.
 * injectMembers takes one value per call and passes it to the static injectTracker, which writes
 * the field and can be called directly by code that already holds a handler.
 */
package co.belrovel.android.blocks.ui;

import app.blockaction.BlockActionHandler;
import javax.inject.Provider;

/**
 * Injects the members of {@link BlocksFragment}.
 */
public final class BlocksFragment_MembersInjector implements dagger.MembersInjector<BlocksFragment> {
  private final Provider<BlockActionHandler> blockActionHandlerProvider;

  public BlocksFragment_MembersInjector(Provider<BlockActionHandler> blockActionHandlerProvider) {
    this.blockActionHandlerProvider = blockActionHandlerProvider;
  }

  @Override
  public void injectMembers(BlocksFragment instance) {
    injectTracker(instance, blockActionHandlerProvider.get());
  }

  public static void injectTracker(BlocksFragment instance, BlockActionHandler blockActionHandler) {
    instance.blockActionHandler = blockActionHandler;
  }
}
