package fr.dratetro.useCases.searchRoot.search;

import android.view.ViewParent;

import com.airbnb.epoxy.j0_2;
import com.airbnb.epoxy.k0_2;
import com.airbnb.epoxy.q_2;

import fr.dratetro.R;
import fr.dratetro.useCases.articles.ArticleMoreContentListener;

/**
 * The setters return this so calls can chain. Equality and hashing look only at whether a listener
 * is set, not at which listener.
 */
public class LoadingMoreModel extends LoadingMoreModelBase implements com.airbnb.epoxy.u_2<LoadingMoreModelBase.LoadingMoreHolder>, LoadingMoreModelBuilder {
  @Override
  public void y(com.airbnb.epoxy.t_2 viewHolder, LoadingMoreModelBase.LoadingMoreHolder holder, int position) {
  }

  @Override
  public LoadingMoreModel N() {
    super.N();
    return this;
  }

  @Override
  public LoadingMoreModel P(long id) {
    super.P(id);
    return this;
  }

  @Override
  public LoadingMoreModel Q(long id1, long id2) {
    super.Q(id1, id2);
    return this;
  }

  @Override
  public LoadingMoreModel R(CharSequence key) {
    super.R(key);
    return this;
  }

  @Override
  public LoadingMoreModel S(CharSequence key, long id) {
    super.S(key, id);
    return this;
  }

  @Override
  public LoadingMoreModel T(CharSequence key, CharSequence... otherKeys) {
    super.T(key, otherKeys);
    return this;
  }

  @Override
  protected int H() {
    // This layout must contain loading_view and loading_textview, which LoadingMoreHolder looks
    // up.
    return R.layout.article_loading_more_view;
  }

  @Override
  public LoadingMoreModel U(Number... ids) {
    super.U(ids);
    return this;
  }

  @Override
  public LoadingMoreModel X(int spanSize) {
    super.X(spanSize);
    return this;
  }

  public ArticleMoreContentListener getListener() {
    return listener;
  }

  @Override
  public LoadingMoreModel listener(ArticleMoreContentListener articleMoreContentListener) {
    // Like every setter here, Z() runs before the field changes; keep that order in new setters.
    Z();
    listener = articleMoreContentListener;
    return this;
  }

  @Override
  public LoadingMoreModel setOnVisibilityStateChangedListener(com.airbnb.epoxy.g0_2<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> stateListener) {
    Z();
    return this;
  }

  @Override
  public LoadingMoreModel setOnVisibilityChangedListener(com.airbnb.epoxy.i0_2<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> changeListener) {
    Z();
    return this;
  }

  @Override
  public LoadingMoreModel setOnBoundListener(j0_2<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> boundListener) {
    Z();
    return this;
  }

  @Override
  public void c0(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LoadingMoreModelBase.LoadingMoreHolder holder) {
    super.c0(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public LoadingMoreModel setOnUnboundListener(k0_2<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> unboundListener) {
    Z();
    return this;
  }

  @Override
  public void d0(int visibilityState, LoadingMoreModelBase.LoadingMoreHolder holder) {
    super.d0(visibilityState, holder);
  }

  /**
   * Clears the listener first. After this, a call to D still shows the loading view but requests
   * no content.
   */
  @Override
  public LoadingMoreModel f0() {
    listener =null;
    super.f0();
    return this;
  }

  @Override
  public LoadingMoreModel h0() {
    super.h0();
    return this;
  }

  @Override
  public LoadingMoreModel i0(boolean flag) {
    super.i0(flag);
    return this;
  }

  @Override
  public LoadingMoreModel visibilityChangedListener(q_2.b_2 callback) {
    super.k0(callback);
    return this;
  }

  @Override
  public void l0(LoadingMoreModelBase.LoadingMoreHolder holder) {
    super.l0(holder);
  }

  @Override
  public LoadingMoreModelBuilder id(CharSequence charsequence) {
    return R(charsequence);
  }

  @Override
  public LoadingMoreModelBuilder ids(Number[] anumber) {
    return U(anumber);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof LoadingMoreModel)) {
      return false;
    }
    if (!super.equals(other)) {
      return false;
    }
    LoadingMoreModel abstractLoadingMoreViewModel = (LoadingMoreModel) other;
    // Compares only whether each listener is null. Two models with different listener instances
    // are equal, so changing the listener alone does not count as a change.
    if ((listener == null) != (((LoadingMoreModelBase) abstractLoadingMoreViewModel).listener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public LoadingMoreModelBuilder idLong(long id) {
    return P(id);
  }

  @Override
  public LoadingMoreModelBuilder idWithArray(CharSequence charsequence, CharSequence[] acharsequence) {
    return T(charsequence, acharsequence);
  }

  @Override
  public int hashCode() {
    int superHash = super.hashCode();
    // Follows equals: it adds 1 only when a listener is set. For example, a super hash of 3 with a
    // listener gives 3 * 28629151 + 1 = 85887454. Larger values wrap around in int.
    return superHash * 28629151 + ((listener != null) ? 1 : 0);
  }

  @Override
  public LoadingMoreModelBuilder idPair(long id1, long id2) {
    return Q(id1, id2);
  }

  @Override
  public LoadingMoreModelBuilder idWithSuffix(CharSequence charsequence, long id) {
    return S(charsequence, id);
  }

  @Override
  public q_2 k0(q_2.b_2 callback) {
    // visibilityChangedListener calls super.k0, not this method, so there is no loop between the
    // two.
    return visibilityChangedListener(callback);
  }

  @Override
  public LoadingMoreModelBuilder spanSize(int spanSize) {
    return X(spanSize);
  }

  @Override
  public String toString() {
    return "LKSearchLoadingMoreViewModel_{" + "listener=" + listener + "}" + super.toString();
  }

  @Override
  public void o(LoadingMoreModelBase.LoadingMoreHolder holder, int position) {
  }

  @Override
  protected LoadingMoreModelBase.LoadingMoreHolder q0(ViewParent viewparent) {
    // Creates a new holder on each call. Its views are filled in by LoadingMoreHolder.a.
    return new LoadingMoreModelBase.LoadingMoreHolder();
  }
}
