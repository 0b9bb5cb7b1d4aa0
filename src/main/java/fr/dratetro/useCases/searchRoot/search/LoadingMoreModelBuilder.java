package fr.dratetro.useCases.searchRoot.search;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyModel;

import fr.dratetro.useCases.articles.ArticleMoreContentListener;

/**
 * Chainable setters implemented by LoadingMoreModel, each returning the builder. listener is the
 * only one that sets a field of this model.
 */
public interface LoadingMoreModelBuilder {
  LoadingMoreModelBuilder id(CharSequence p1);

  LoadingMoreModelBuilder visibilityChangedListener(EpoxyModel.SpanSizeOverrideCallback p1);

  LoadingMoreModelBuilder setOnBoundListener(OnModelBoundListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> p1);

  /**
   * Varargs are forwarded as the same array to LoadingMoreModel.id.
   */
  LoadingMoreModelBuilder ids(Number... p1);

  LoadingMoreModelBuilder setOnVisibilityChangedListener(com.airbnb.epoxy.OnModelUnboundListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> p1);

  LoadingMoreModelBuilder idLong(long p1);

  LoadingMoreModelBuilder setOnVisibilityStateChangedListener(com.airbnb.epoxy.OnModelVisibilityChangedListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> p1);

  LoadingMoreModelBuilder idWithArray(CharSequence p1, CharSequence... p2);

  LoadingMoreModelBuilder idPair(long p1, long p2);

  LoadingMoreModelBuilder idWithSuffix(CharSequence p1, long p2);

  LoadingMoreModelBuilder setOnUnboundListener(OnModelVisibilityStateChangedListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> p1);

  LoadingMoreModelBuilder spanSize(int p1);

  LoadingMoreModelBuilder listener(ArticleMoreContentListener p1);
}
