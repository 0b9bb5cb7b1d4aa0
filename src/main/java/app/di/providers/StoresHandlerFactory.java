/*
 * Supplies a StoreProvider by obtaining a StoresHandlerImpl from the wrapped provider and passing
 * it to HandlerModule.INSTANCE.bindStoresHandler.
 */
package app.di.providers;

import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl;
import co.belrovel.android.handlers.StoreProvider;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoresHandlerFactory implements Provider<StoreProvider> {
  private final Provider<StoresHandlerImpl> provider;

  public StoresHandlerFactory(Provider<StoresHandlerImpl> provider) {
    this.provider = provider;
  }

  @Override
  public StoreProvider get() {
    // Resolves the implementation per request; this factory stores nothing beyond the provider
    // reference.
    return provideStoresHandler(provider.get());
  }

  public static StoresHandlerFactory create(Provider<StoresHandlerImpl> provider) {
    return new StoresHandlerFactory(provider);
  }

  public static StoreProvider provideStoresHandler(StoresHandlerImpl storesHandlerImpl) {
    // Rejects a null module result with NullPointerException, so injection sites never get null.
    return Preconditions.checkNotNullFromProvides(HandlerModule.INSTANCE.bindStoresHandler(storesHandlerImpl));
  }
}
