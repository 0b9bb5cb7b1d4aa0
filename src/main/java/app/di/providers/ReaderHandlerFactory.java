/*
 * Supplies a MainNavigator by obtaining a DeeplinkHandler from the wrapped provider and passing it
 * to HandlerModule.INSTANCE.bindNavigator.
 */
package app.di.providers;

import app.navigation4.MainNavigator;
import app.navigation6.DeeplinkHandler;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReaderHandlerFactory implements Provider<MainNavigator> {
  private final Provider<DeeplinkHandler> provider;

  public ReaderHandlerFactory(Provider<DeeplinkHandler> provider) {
    this.provider = provider;
  }

  @Override
  public MainNavigator get() {
    // The DeeplinkHandler is looked up again on every call; any reuse depends on the provider's
    // scope.
    return provideReaderHandler(provider.get());
  }

  public static ReaderHandlerFactory create(Provider<DeeplinkHandler> provider) {
    return new ReaderHandlerFactory(provider);
  }

  public static MainNavigator provideReaderHandler(DeeplinkHandler deeplinkHandler) {
    // Fails with NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(HandlerModule.INSTANCE.bindNavigator(deeplinkHandler));
  }
}
