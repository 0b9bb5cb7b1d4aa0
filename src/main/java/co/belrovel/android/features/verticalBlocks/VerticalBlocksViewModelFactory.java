/*
 * Supplies the VerticalBlocksViewModel class name as a view-model key, throwing if that name were
 * null.
 */
package co.belrovel.android.features.verticalBlocks;

import javax.inject.Provider;

public final class VerticalBlocksViewModelFactory implements Provider {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(VerticalBlocksViewModelName.getViewModelClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
