/*
 * Supplies a UserHandler by taking a UserHandlerImpl from the wrapped provider and passing it to
 * HandlerModule.INSTANCE.bindUserHandler.
 */
package app.di.providers;

import co.belrovel.android.domain.handlers.UserHandler;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserHandlerFactory implements Provider<UserHandler> {
  private final Provider<UserHandlerImpl> provider;

  public UserHandlerFactory(Provider<UserHandlerImpl> provider) {
    this.provider = provider;
  }

  @Override
  public UserHandler get() {
    // Queries the provider each time, so whether the UserHandlerImpl is new or shared depends on
    // the provider's scope.
    return provideUserHandler(provider.get());
  }

  public static UserHandlerFactory create(Provider<UserHandlerImpl> provider) {
    return new UserHandlerFactory(provider);
  }

  public static UserHandler provideUserHandler(UserHandlerImpl userHandlerImpl) {
    // A null module result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(HandlerModule.INSTANCE.bindUserHandler(userHandlerImpl));
  }
}
