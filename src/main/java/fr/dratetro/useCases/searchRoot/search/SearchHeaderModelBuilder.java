/*
 * Lists the chainable setters that configure a SearchHeaderModel in an Epoxy controller: identity,
 * layout, span size, bind and visibility listeners, and the header title. Each returns the builder
 * so calls can be strung together, and SearchHeaderModel implements every one by returning itself.
 */
package fr.dratetro.useCases.searchRoot.search;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface SearchHeaderModelBuilder
{
  SearchHeaderModelBuilder id(long id);

  SearchHeaderModelBuilder id(long id1, long id2);

  SearchHeaderModelBuilder id(CharSequence id);

  SearchHeaderModelBuilder id(CharSequence id, long id2);

  /**
   * Combines a string id with any number of further strings into one model id.
   */
  SearchHeaderModelBuilder id(CharSequence id, CharSequence... otherIds);


  SearchHeaderModelBuilder id(Number... id);

  SearchHeaderModelBuilder layout(int layoutRes);

  SearchHeaderModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  SearchHeaderModelBuilder onBind(OnModelBoundListener<SearchHeaderModel, SearchResultModelBase.SearchResultHolder> listener) ;

  SearchHeaderModelBuilder onUnbind(OnModelUnboundListener<SearchHeaderModel, SearchResultModelBase.SearchResultHolder> listener);

  SearchHeaderModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<SearchHeaderModel, SearchResultModelBase.SearchResultHolder> listener);

  SearchHeaderModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SearchHeaderModel, SearchResultModelBase.SearchResultHolder> listener);

  /**
   * The only header-specific setter; the others mirror EpoxyModel's own setters.
   */
  SearchHeaderModelBuilder titleString(String title);
}
