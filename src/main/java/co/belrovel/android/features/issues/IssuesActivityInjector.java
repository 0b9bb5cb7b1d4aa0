/*
 * Cast target for the activity component; Hilt_IssuesActivity.inject calls it with this activity.
 */
package co.belrovel.android.features.issues;

public interface IssuesActivityInjector {
  void injectIssuesActivity(IssuesActivity activity);
}
