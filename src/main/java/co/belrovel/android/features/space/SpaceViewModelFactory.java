/*
 * Supplies the SpaceViewModel class name as a view-model key, throwing if that name were null.
 */
package co.belrovel.android.features.space;

import javax.inject.Provider;

public final class SpaceViewModelFactory implements Provider {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SpaceViewModelName.getViewModelClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
