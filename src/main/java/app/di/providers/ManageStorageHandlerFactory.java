/*
 * Supplies StoragePreferences by fetching a ManageStorageHandlerImpl from the wrapped provider and
 * passing it to HandlerModule.INSTANCE.bindManageStorageHandler.
 */
package app.di.providers;

import co.belrovel.android.domain.handlers.StoragePreferences;

import dagger.internal.Preconditions;

import fr.dratetro.useCases.settings.v2.ManageStorageHandlerImpl;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ManageStorageHandlerFactory implements Provider<StoragePreferences> {
  private final Provider<ManageStorageHandlerImpl> provider;

  public ManageStorageHandlerFactory(Provider<ManageStorageHandlerImpl> provider) {
    this.provider = provider;
  }

  @Override
  public StoragePreferences get() {
    // Resolution happens per call: the provider is consulted every time StoragePreferences is
    // requested, and nothing is cached in this class.
    return provideManageStorageHandler(provider.get());
  }

  public static ManageStorageHandlerFactory create(
      Provider<ManageStorageHandlerImpl> provider) {
    return new ManageStorageHandlerFactory(provider);
  }

  public static StoragePreferences provideManageStorageHandler(
      ManageStorageHandlerImpl manageStorageHandlerImpl) {
    // A null from the module surfaces as a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(HandlerModule.INSTANCE.bindManageStorageHandler(manageStorageHandlerImpl));
  }
}
