/*
 * Exposes the library view model's class name as a binding key. The Provider get method delegates
 * to the static getter, so both paths return the same string.
 */
package co.belrovel.android.features.library;

import javax.inject.Provider;

public final class LibraryViewModelProvider implements Provider {

  /**
   * Key is the class name passed through dagger.internal.Preconditions.checkNotNullFromProvides.
   */
  public static String getBindingKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LibraryViewModelName.getClassName());
  }

  @Override
  public String get() {
    return getBindingKey();
  }
}
