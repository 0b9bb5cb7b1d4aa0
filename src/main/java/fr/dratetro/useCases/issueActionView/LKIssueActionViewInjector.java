/*
 * Entry point the view's Hilt component uses to fill LKIssueActionView's members.
 */
package fr.dratetro.useCases.issueActionView;

public interface LKIssueActionViewInjector {
  void inject(LKIssueActionView view);
}
