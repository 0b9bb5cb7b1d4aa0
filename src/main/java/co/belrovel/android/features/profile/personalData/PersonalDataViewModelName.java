/*
 * Returns one constant string, the qualified class name of the personal data view model.
 */
package co.belrovel.android.features.profile.personalData;

public final class PersonalDataViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.profile.personalData.PersonalDataViewModel";
  }
}
