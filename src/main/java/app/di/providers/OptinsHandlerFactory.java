/*
 * Supplies an OptInHandler by taking an OptinsHandlerImpl from the wrapped provider and passing it
 * to HandlerModule.INSTANCE.bindOptinsHandler.
 */
package app.di.providers;

import co.belrovel.android.domain.handlers.OptInHandler;
import co.belrovel.android.domain.handlers.impl.OptinsHandlerImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OptinsHandlerFactory implements Provider<OptInHandler> {
  private final Provider<OptinsHandlerImpl> provider;

  public OptinsHandlerFactory(Provider<OptinsHandlerImpl> provider) {
    this.provider = provider;
  }

  @Override
  public OptInHandler get() {
    // The implementation is fetched on each call, so this factory adds no caching of its own.
    return provideOptinsHandler(provider.get());
  }

  public static OptinsHandlerFactory create(Provider<OptinsHandlerImpl> provider) {
    return new OptinsHandlerFactory(provider);
  }

  public static OptInHandler provideOptinsHandler(OptinsHandlerImpl optinsHandlerImpl) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(HandlerModule.INSTANCE.bindOptinsHandler(optinsHandlerImpl));
  }
}
