package fr.dratetro.useCases.searchRoot.search;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.g0_2;
import com.airbnb.epoxy.i0_2;
import com.airbnb.epoxy.j0_2;
import com.airbnb.epoxy.k0_2;

/**
 * Builder view of SearchHeaderModel. Every setter returns the builder, so calls chain. All the id
 * overloads set the one Epoxy model id, so two headers in the same list need distinct ids.
 */
public interface SearchHeaderModelBuilder
{
  SearchHeaderModelBuilder id(long id);

  SearchHeaderModelBuilder id(long id1, long id2);

  SearchHeaderModelBuilder id(CharSequence id);

  SearchHeaderModelBuilder id(CharSequence id, long id2);

  SearchHeaderModelBuilder id(CharSequence id, CharSequence... otherIds);


  SearchHeaderModelBuilder id(Number... id);

  SearchHeaderModelBuilder layout(int layoutRes);

  SearchHeaderModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  SearchHeaderModelBuilder onBind(j0_2<SearchHeaderModel, SearchResultModelBase.SearchResultHolder> listener) ;

  SearchHeaderModelBuilder onUnbind(i0_2<SearchHeaderModel, SearchResultModelBase.SearchResultHolder> listener);

  SearchHeaderModelBuilder onVisibilityChanged(g0_2<SearchHeaderModel, SearchResultModelBase.SearchResultHolder> listener);

  SearchHeaderModelBuilder onVisibilityStateChanged(k0_2<SearchHeaderModel, SearchResultModelBase.SearchResultHolder> listener);

  SearchHeaderModelBuilder titleString(String title);
}
