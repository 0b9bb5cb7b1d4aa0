/*
 * Exposes RootViewModel's class name as a Provider<String> through one shared instance. get() and
 * provideClassName() both return RootViewModelClassName.getClassName() and throw if it is null.
 */
package fr.dratetro.activity.home;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RootViewModelClassName_Factory implements Provider<String> {
  @Override
  public String get() {
    return provideClassName();
  }

  public static RootViewModelClassName_Factory create() {
    return InstanceHolder.instance();
  }

  public static String provideClassName() {
    return Preconditions.checkNotNullFromProvides(RootViewModelClassName.getClassName());
  }

  /**
   * The holder class defers creating INSTANCE until create() first runs.
   */
  private static final class InstanceHolder {
    private static final RootViewModelClassName_Factory INSTANCE = new RootViewModelClassName_Factory();

    static RootViewModelClassName_Factory instance() {
      return INSTANCE;
    }
  }
}
