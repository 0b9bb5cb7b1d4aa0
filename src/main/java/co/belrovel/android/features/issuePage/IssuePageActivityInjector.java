/*
 * Cast target for the activity component; Hilt_IssuePageActivity.inject calls it with this
 * activity.
 */
package co.belrovel.android.features.issuePage;

public interface IssuePageActivityInjector {
  void injectIssuePageActivity(IssuePageActivity activity);
}
