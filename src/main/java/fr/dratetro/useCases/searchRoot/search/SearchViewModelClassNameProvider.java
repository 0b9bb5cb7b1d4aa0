/*
 * Provider that supplies the search view model's class name; get and provideClassName return the
 * same constant.
 */
package fr.dratetro.useCases.searchRoot.search;

import javax.inject.Provider;

public final class SearchViewModelClassNameProvider implements Provider {
  @Override
  public String get() {
    return provideClassName();
  }

  public static SearchViewModelClassNameProvider create() {
    return InstanceHolder.getInstance();
  }

  public static String provideClassName(){
    // checkNotNullFromProvides throws on a null name, so get never hands out null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(SearchViewModelClassName.getViewModelClassName());
  }

  // Since instances have no state, they can be shared among all usages.
  private static final class InstanceHolder {
    /**
     * Created on first use of InstanceHolder, so every call to create returns this one object.
     */
    private static final SearchViewModelClassNameProvider INSTANCE = new SearchViewModelClassNameProvider();

    static SearchViewModelClassNameProvider getInstance() {
      return INSTANCE;
    }
  }
}
