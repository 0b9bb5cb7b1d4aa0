package co.belrovel.android.developertools.ui.featurebranch;

import co.belrovel.android.preferences.TypedSharedPreferences;

import dagger.MembersInjector;

public final class FeatureBranchActivity_MembersInjector implements MembersInjector<FeatureBranchActivity> {
  /**
   * Assigns the field directly, so preferences must stay accessible from this package.
   */
  public static void injectPreferences(FeatureBranchActivity instance, TypedSharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
