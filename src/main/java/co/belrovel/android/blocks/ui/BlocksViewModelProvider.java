/*
 * Supplies the BlocksViewModel class name as a provider; get() returns getViewModelName, which
 * passes the name through Dagger's non-null check.
 */
package co.belrovel.android.blocks.ui;

import javax.inject.Provider;

/**
 * Provides the class name of the BlocksViewModel.
 */
public final class BlocksViewModelProvider implements Provider {
  @Override
  public String get() {
    return getViewModelName();
  }

  public static String getViewModelName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(BlocksViewModelName.getClassName());
  }
}
