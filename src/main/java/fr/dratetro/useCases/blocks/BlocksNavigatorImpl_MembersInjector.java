/*
 * Assigns a BlocksNavigatorImpl's deeplinkDelegate field from a held AbstractDeeplinkHandler
 * Provider, asking the Provider for a value on every injectMembers call.
 */
package fr.dratetro.useCases.blocks;

import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler;

import javax.inject.Provider;

public final class BlocksNavigatorImpl_MembersInjector implements dagger.MembersInjector<BlocksNavigatorImpl> {
  private final Provider<AbstractDeeplinkHandler> deeplinkHandlerProvider;

  public BlocksNavigatorImpl_MembersInjector(
      Provider<AbstractDeeplinkHandler> deeplinkHandlerProvider) {
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
  }

  public static dagger.MembersInjector<BlocksNavigatorImpl> create(
      Provider<AbstractDeeplinkHandler> deeplinkHandlerProvider) {
    return new BlocksNavigatorImpl_MembersInjector(deeplinkHandlerProvider);
  }

  public void injectMembers(BlocksNavigatorImpl instance) {
    injectDeeplinkDelegate(instance, deeplinkHandlerProvider.get());
  }

  /**
   * Behaves exactly like injectMembers, passing the instance through.
   */
  public void d(BlocksNavigatorImpl instance) {
    injectMembers(instance);
  }

  /**
   * Static so that the factory can set the field with a handler it has already resolved; it writes
   * the field directly and overwrites any earlier value.
   */
  public static void injectDeeplinkDelegate(BlocksNavigatorImpl instance,
      AbstractDeeplinkHandler deeplinkHandler) {
    instance.deeplinkDelegate = deeplinkHandler;
  }
}
