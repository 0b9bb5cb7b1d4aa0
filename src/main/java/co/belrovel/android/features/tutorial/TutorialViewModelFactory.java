/*
 * Supplies the TutorialViewModel class name as a view-model key, throwing if that name were null.
 */
package co.belrovel.android.features.tutorial;

import javax.inject.Provider;

public final class TutorialViewModelFactory implements Provider {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TutorialViewModelName.getViewModelClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
