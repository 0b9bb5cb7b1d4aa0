/*
 * Supplies the categories view model's class name as a Provider, backed by
 * CNCategoriesViewModelNames and shared through one lazily created instance.
 */
package fr.dratetro.useCases.searchRoot.categoriesNew.categories;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CNCategoriesViewModelNameProvider implements Provider {
  public static String resolveViewModelClassName() {
    // checkNotNullFromProvides fails at once if the name source returns null instead of passing
    // null on.
    return Preconditions.checkNotNullFromProvides(CNCategoriesViewModelNames.getViewModelClassName());
  }

  @Override
  public String get() {
    return resolveViewModelClassName();
  }

  public static CNCategoriesViewModelNameProvider getInstance() {
    return InstanceHolder.instance();
  }

  /**
   * The holder class is initialized on the first getInstance call, so the single instance is
   * created then, and class initialization prevents a second one.
   */
  private static final class InstanceHolder {
    private static final CNCategoriesViewModelNameProvider INSTANCE = new CNCategoriesViewModelNameProvider();

    static CNCategoriesViewModelNameProvider instance() {
      return INSTANCE;
    }
  }
}
