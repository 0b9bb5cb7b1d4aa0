/*
 * Supplies a PasswordHandler by taking a PasswordPreferenceHandler from the wrapped provider and
 * passing it to HandlerModule.INSTANCE.bindHandler.
 */
package app.di.providers;

import co.belrovel.android.handlers.PasswordHandler;

import dagger.internal.Preconditions;

import fr.dratetro.domain.handler.PasswordPreferenceHandler;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DomainHandlerFactory implements Provider<PasswordHandler> {
  private final Provider<PasswordPreferenceHandler> provider;

  public DomainHandlerFactory(Provider<PasswordPreferenceHandler> provider) {
    this.provider = provider;
  }

  @Override
  public PasswordHandler get() {
    // Resolves the dependency at the moment a PasswordHandler is requested, not when the factory
    // is built.
    return provideDomainHandler(provider.get());
  }

  public static DomainHandlerFactory create(Provider<PasswordPreferenceHandler> provider) {
    return new DomainHandlerFactory(provider);
  }

  public static PasswordHandler provideDomainHandler(
      PasswordPreferenceHandler passwordPreferenceHandler) {
    // Throws NullPointerException if the module returns null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(HandlerModule.INSTANCE.bindHandler(passwordPreferenceHandler));
  }
}
