/*
 * Supplies a DataContentSource by pulling a DataContentHandlerImpl from the wrapped provider and
 * passing it through HandlerModule.INSTANCE.bindDataContentHandler.
 */
package app.di.providers;

import co.belrovel.android.handlers.DataContentHandlerImpl;
import co.belrovel.android.handlers.DataContentSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataContentHandlerFactory implements Provider<DataContentSource> {
  // Queried on each get(), so any sharing of the implementation comes from how this provider is
  // scoped.
  private final Provider<DataContentHandlerImpl> provider;

  public DataContentHandlerFactory(Provider<DataContentHandlerImpl> provider) {
    this.provider = provider;
  }

  @Override
  public DataContentSource get() {
    return provideDataContentHandler(provider.get());
  }

  public static DataContentHandlerFactory create(Provider<DataContentHandlerImpl> provider) {
    return new DataContentHandlerFactory(provider);
  }

  public static DataContentSource provideDataContentHandler(
      DataContentHandlerImpl dataContentHandlerImpl) {
    // A null result from the binding is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(HandlerModule.INSTANCE.bindDataContentHandler(dataContentHandlerImpl));
  }
}
