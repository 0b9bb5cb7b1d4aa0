package co.belrovel.android.features.tutorial;

import javax.inject.Provider;

/**
 * Although typed as a Provider, get() yields a key string, not a view model.
 */
public final class TutorialViewModelFactory implements Provider {
  public static String getViewModelKey() {
    return dagger.internal.b_2.d(TutorialViewModelName.getViewModelClassName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
