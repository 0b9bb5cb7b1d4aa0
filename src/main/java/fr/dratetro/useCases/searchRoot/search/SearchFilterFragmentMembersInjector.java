/*
 * Fills the searchHandler field of an LKSearchFilterFragment from a Provider given at
 * construction; create builds an injector around that provider.
 */
package fr.dratetro.useCases.searchRoot.search;

import co.belrovel.android.handlers.SearchHandler;

import javax.inject.Provider;

public final class SearchFilterFragmentMembersInjector implements dagger.MembersInjector<LKSearchFilterFragment> {
  private final Provider<SearchHandler> searchHandlerProvider;

  public SearchFilterFragmentMembersInjector(Provider<SearchHandler> searchHandlerProvider) {
    this.searchHandlerProvider = searchHandlerProvider;
  }

  public static dagger.MembersInjector<LKSearchFilterFragment> create(
      Provider<SearchHandler> searchHandlerProvider) {
    return new SearchFilterFragmentMembersInjector(searchHandlerProvider);
  }

  public void injectMembers(LKSearchFilterFragment instance) {
    // The provider is asked once per injection, and the field is set directly, so it must not be
    // private.
    injectSearchHandler(instance, searchHandlerProvider.get());
  }

  /**
   * Any argument that is not an LKSearchFilterFragment fails the cast with a ClassCastException.
   */
  public void injectInstance(Object instance) {
    injectMembers((LKSearchFilterFragment) instance);
  }

  public static void injectSearchHandler(LKSearchFilterFragment instance, SearchHandler searchHandler) {
    instance.searchHandler = searchHandler;
  }
}
