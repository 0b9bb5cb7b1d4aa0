package fr.dratetro.useCases.issueList;

/**
 * inject() of the fragment's Hilt base (BaseFragment in this package) casts generatedComponent()
 * to this type, so the fragment component implements it.
 */
public interface LKIssueListFragmentInjector {
  void inject(LKIssueListFragment lkIssueListFragment);
}
