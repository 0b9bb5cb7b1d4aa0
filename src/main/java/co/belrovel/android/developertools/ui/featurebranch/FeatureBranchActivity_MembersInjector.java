package co.belrovel.android.developertools.ui.featurebranch;

import co.belrovel.android.preferences.TypedSharedPreferences;

import vn.a_2;

public final class FeatureBranchActivity_MembersInjector implements a_2<FeatureBranchActivity> {
  /**
   * Assigns the field directly, so preferences must stay accessible from this package.
   */
  public static void injectPreferences(FeatureBranchActivity instance, TypedSharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
