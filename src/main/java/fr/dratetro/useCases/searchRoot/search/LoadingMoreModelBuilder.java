package fr.dratetro.useCases.searchRoot.search;

import com.airbnb.epoxy.j0_2;
import com.airbnb.epoxy.k0_2;
import com.airbnb.epoxy.q_2;

import fr.dratetro.useCases.articles.ArticleMoreContentListener;

/**
 * Chainable setters implemented by LoadingMoreModel, each returning the builder. listener is the
 * only one that sets a field of this model.
 */
public interface LoadingMoreModelBuilder {
  LoadingMoreModelBuilder id(CharSequence p1);

  LoadingMoreModelBuilder visibilityChangedListener(q_2.b_2 p1);

  LoadingMoreModelBuilder setOnBoundListener(j0_2<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> p1);

  /**
   * Varargs are forwarded as the same array to LoadingMoreModel.U.
   */
  LoadingMoreModelBuilder ids(Number... p1);

  LoadingMoreModelBuilder setOnVisibilityChangedListener(com.airbnb.epoxy.i0_2<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> p1);

  LoadingMoreModelBuilder idLong(long p1);

  LoadingMoreModelBuilder setOnVisibilityStateChangedListener(com.airbnb.epoxy.g0_2<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> p1);

  LoadingMoreModelBuilder idWithArray(CharSequence p1, CharSequence... p2);

  LoadingMoreModelBuilder idPair(long p1, long p2);

  LoadingMoreModelBuilder idWithSuffix(CharSequence p1, long p2);

  LoadingMoreModelBuilder setOnUnboundListener(k0_2<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> p1);

  LoadingMoreModelBuilder spanSize(int p1);

  LoadingMoreModelBuilder listener(ArticleMoreContentListener p1);
}
