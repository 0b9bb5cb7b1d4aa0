/*
 * Chainable setters for a LoadingMoreModel, implemented by that class. Each method returns the
 * builder so calls can be strung together, and named id variants such as idLong and idPair map to
 * the overloaded id methods.
 */
package fr.dratetro.useCases.searchRoot.search;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyModel;

import fr.dratetro.useCases.articles.ArticleMoreContentListener;

public interface LoadingMoreModelBuilder {
  LoadingMoreModelBuilder id(CharSequence key);

  /**
   * Takes a span size callback, not a visibility listener; LoadingMoreModel passes it on to
   * spanSizeOverride.
   */
  LoadingMoreModelBuilder visibilityChangedListener(EpoxyModel.SpanSizeOverrideCallback callback);

  LoadingMoreModelBuilder setOnBoundListener(OnModelBoundListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> boundListener);

  /**
   * Varargs are forwarded as the same array to LoadingMoreModel.id.
   */
  LoadingMoreModelBuilder ids(Number... ids);

  LoadingMoreModelBuilder setOnUnboundListener(com.airbnb.epoxy.OnModelUnboundListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> unboundListener);

  LoadingMoreModelBuilder idLong(long id);

  LoadingMoreModelBuilder setOnVisibilityChangedListener(com.airbnb.epoxy.OnModelVisibilityChangedListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> changeListener);

  LoadingMoreModelBuilder idWithArray(CharSequence key, CharSequence... otherKeys);

  LoadingMoreModelBuilder idPair(long id1, long id2);

  LoadingMoreModelBuilder idWithSuffix(CharSequence key, long id);

  LoadingMoreModelBuilder setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> stateListener);

  /**
   * Sets a constant span for every position by wrapping the value in a span size callback.
   */
  LoadingMoreModelBuilder spanSize(int spanSize);

  LoadingMoreModelBuilder listener(ArticleMoreContentListener listener);
}
