/*
 * Supplies MyHomeViewModel's fully qualified class name as a String, either through get() on one
 * shared instance or through the static getViewModelKey.
 */
package fr.dratetro.useCases.mocha;

import javax.inject.Provider;

public final class MyHomeViewModelKeyProvider implements Provider {

  @Override
  public String get() {
    return getViewModelKey();
  }

  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(MyHomeViewModelName.getClassName());
  }

  /**
   * Class initialization of Holder creates INSTANCE once, on the first getInstance call.
   */
  private static final class Holder {
    private static final MyHomeViewModelKeyProvider INSTANCE = new MyHomeViewModelKeyProvider();

    static MyHomeViewModelKeyProvider instance() {
      return INSTANCE;
    }
  }

  public static MyHomeViewModelKeyProvider getInstance() {
    return Holder.instance();
  }
}
