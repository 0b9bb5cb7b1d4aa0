package fr.dratetro.useCases.searchRoot.categoriesNew;

/** Injects CNIssuesPagerFragment's members: CategoryPagesResult casts its fragment component to this type. */
public interface CNIssuesPagerFragmentInjector {
  void inject(CNIssuesPagerFragment fragment);
}
