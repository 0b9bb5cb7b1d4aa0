/*
 * Supplies an IssueDao by obtaining an IssueDownloadRepositoryImpl from the wrapped provider and
 * passing it to IssueDownloadModule.INSTANCE.bindIssueDownloadRepository.
 */
package app.di.providers;

import app.repository.IssueDao;

import dagger.internal.Preconditions;

import fr.dratetro.reader.manager.issueDownload.IssueDownloadRepositoryImpl;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IssueDownloadRepositoryFactory implements Provider<IssueDao> {
  // Held as a provider rather than an instance, so the implementation is only obtained when get()
  // runs, on every call unless that provider caches.
  private final Provider<IssueDownloadRepositoryImpl> provider;

  public IssueDownloadRepositoryFactory(Provider<IssueDownloadRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public IssueDao get() {
    return provideIssueDownloadRepository(provider.get());
  }

  public static IssueDownloadRepositoryFactory create(
      Provider<IssueDownloadRepositoryImpl> provider) {
    return new IssueDownloadRepositoryFactory(provider);
  }

  public static IssueDao provideIssueDownloadRepository(
      IssueDownloadRepositoryImpl issueDownloadRepositoryImpl) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(IssueDownloadModule.INSTANCE.bindIssueDownloadRepository(issueDownloadRepositoryImpl));
  }
}
