package co.belrovel.android.audioplayer.ui;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlayerItemViewModelKeyProvider implements Provider {
  @Override
  public String get() {
    return getKey();
  }

  /**
   * get() delegates here, so both return the same Preconditions.checkNotNullFromProvides result for this class-name string.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(PlayerItemViewModelKey.getClassName());
  }
}
