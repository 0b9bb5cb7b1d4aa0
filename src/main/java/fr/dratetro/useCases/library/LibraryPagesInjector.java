package fr.dratetro.useCases.library;

/**
 * inject() of the library pages' base (AbstractLibraryFragment) casts generatedComponent() to this
 * type, so the fragment component implements it.
 */
public interface LibraryPagesInjector {
  void inject(LKLibraryFragment fragment);

  void inject(LKLibraryPublicationFragment fragment);

  void inject(LKLibraryIssueBaseFragment fragment);

  void inject(LKLibrarySavedArticlesFragment fragment);
}
