/*
 * Cast target for the activity component; Hilt_InterestPreferencesActivity.inject calls it with
 * this activity.
 */
package co.belrovel.android.features.interestpreferences;

public interface InterestPreferencesActivityInjector {
  void injectInterestPreferencesActivity(InterestPreferencesActivity activity);
}
