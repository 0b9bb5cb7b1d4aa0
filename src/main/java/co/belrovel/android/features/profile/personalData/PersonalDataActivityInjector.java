/*
 * Hilt_PersonalDataActivity casts its component to this type to inject the activity.
 */
package co.belrovel.android.features.profile.personalData;

public interface PersonalDataActivityInjector {
  void injectPersonalDataActivity(PersonalDataActivity personalDataActivity);
}
