/*
 * Supplies an IssueDownloadHandler by obtaining an IssueLocalReadingDateHandlerImpl from the
 * wrapped provider and passing it to HandlerModule.INSTANCE.bindIssueLocalReadingDateHandler.
 */
package app.di.providers;

import co.belrovel.android.domain.handlers.IssueDownloadHandler;

import dagger.internal.Preconditions;

import fr.dratetro.useCases.localIssueReadings.IssueLocalReadingDateHandlerImpl;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalReadingDateHandlerFactory implements Provider<IssueDownloadHandler> {
  // Kept as a provider so the implementation is resolved on each get() call rather than when this
  // factory is constructed.
  private final Provider<IssueLocalReadingDateHandlerImpl> provider;

  public LocalReadingDateHandlerFactory(
      Provider<IssueLocalReadingDateHandlerImpl> provider) {
    this.provider = provider;
  }

  @Override
  public IssueDownloadHandler get() {
    return provideLocalReadingDateHandler(provider.get());
  }

  public static LocalReadingDateHandlerFactory create(
      Provider<IssueLocalReadingDateHandlerImpl> provider) {
    return new LocalReadingDateHandlerFactory(provider);
  }

  public static IssueDownloadHandler provideLocalReadingDateHandler(
      IssueLocalReadingDateHandlerImpl issueLocalReadingDateHandlerImpl) {
    // The binding's result is checked for null; a null aborts injection with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(HandlerModule.INSTANCE.bindIssueLocalReadingDateHandler(issueLocalReadingDateHandlerImpl));
  }
}
