/*
 * Concrete Epoxy model for the loading-more row, built on LoadingMoreModelBase. Each builder
 * method calls the matching base method or sets the listener and returns this, so calls chain, and
 * the LoadingMoreModelBuilder variants forward to those. The layout is article_loading_more_view,
 * and each holder is a new LoadingMoreHolder whose views are found in its bindView. equals and
 * hashCode look only at the base state and at whether a listener is set, not at which listener it
 * is.
 */
package fr.dratetro.useCases.searchRoot.search;

import android.view.ViewParent;

import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.EpoxyModel;

import fr.dratetro.R;
import fr.dratetro.useCases.articles.ArticleMoreContentListener;

public class LoadingMoreModel extends LoadingMoreModelBase implements com.airbnb.epoxy.GeneratedModel<LoadingMoreModelBase.LoadingMoreHolder>, LoadingMoreModelBuilder {
  /**
   * Nothing to prepare before bind, because all view work happens in LoadingMoreModelBase.bind.
   */
  @Override
  public void handlePreBind(com.airbnb.epoxy.EpoxyViewHolder viewHolder, LoadingMoreModelBase.LoadingMoreHolder holder, int position) {
  }

  @Override
  public LoadingMoreModel hide() {
    super.hide();
    return this;
  }

  @Override
  public LoadingMoreModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadingMoreModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LoadingMoreModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadingMoreModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LoadingMoreModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  /**
   * Used as the layout unless a caller sets a different one.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.article_loading_more_view;
  }

  @Override
  public LoadingMoreModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LoadingMoreModel layout(int spanSize) {
    super.layout(spanSize);
    return this;
  }

  /**
   * Returns the listener as it was set, which is null after reset.
   */
  public ArticleMoreContentListener getListener() {
    return listener;
  }

  @Override
  public LoadingMoreModel listener(ArticleMoreContentListener articleMoreContentListener) {
    // Like every setter here, onMutation() runs before the field changes; keep that order in new setters.
    onMutation();
    listener = articleMoreContentListener;
    return this;
  }

  @Override
  public LoadingMoreModel setOnVisibilityChangedListener(com.airbnb.epoxy.OnModelVisibilityChangedListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> changeListener) {
    onMutation();
    return this;
  }

  @Override
  public LoadingMoreModel setOnUnboundListener(com.airbnb.epoxy.OnModelUnboundListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> unboundListener) {
    onMutation();
    return this;
  }

  @Override
  public LoadingMoreModel setOnBoundListener(OnModelBoundListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> boundListener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LoadingMoreModelBase.LoadingMoreHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public LoadingMoreModel setOnVisibilityStateChangedListener(OnModelVisibilityStateChangedListener<LoadingMoreModel, LoadingMoreModelBase.LoadingMoreHolder> stateListener) {
    onMutation();
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LoadingMoreModelBase.LoadingMoreHolder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  /**
   * Clears the listener first. After this, a call to bind still shows the loading view but requests
   * no content.
   */
  @Override
  public LoadingMoreModel reset() {
    listener =null;
    super.reset();
    return this;
  }

  @Override
  public LoadingMoreModel show() {
    super.show();
    return this;
  }

  @Override
  public LoadingMoreModel show(boolean flag) {
    super.show(flag);
    return this;
  }

  @Override
  public LoadingMoreModel visibilityChangedListener(EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public void unbind(LoadingMoreModelBase.LoadingMoreHolder holder) {
    super.unbind(holder);
  }

  @Override
  public LoadingMoreModelBuilder ids(Number[] ids) {
    return id(ids);
  }

  /**
   * Epoxy compares models with equals when diffing. Two models with equal base state that both
   * have some listener compare equal even when the listeners differ, so swapping one listener for
   * another does not by itself cause a rebind.
   */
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
    // Only null versus non-null is compared: listener A against listener B passes, while a
    // listener against null fails.
    if ((listener == null) != (((LoadingMoreModelBase) abstractLoadingMoreViewModel).listener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public LoadingMoreModelBuilder idLong(long id) {
    return id(id);
  }

  @Override
  public LoadingMoreModelBuilder idWithArray(CharSequence key, CharSequence[] otherKeys) {
    return id(key, otherKeys);
  }

  @Override
  public int hashCode() {
    int superHash = super.hashCode();
    // Mirrors equals. With a super hash of 5 and a listener set, the result is 5 * 28629151 + 1 =
    // 143145756; without a listener it is 143145755. Large super hashes wrap around in int
    // arithmetic, and the result stays consistent.
    return superHash * 28629151 + ((listener != null) ? 1 : 0);
  }

  @Override
  public LoadingMoreModelBuilder idPair(long id1, long id2) {
    return id(id1, id2);
  }

  @Override
  public LoadingMoreModelBuilder idWithSuffix(CharSequence key, long id) {
    return id(key, id);
  }

  @Override
  public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
    // visibilityChangedListener calls super.spanSizeOverride, not this method, so there is no loop between the
    // two.
    return visibilityChangedListener(callback);
  }

  /**
   * Wraps the fixed number in a callback that ignores the grid size and the position, so
   * spanSize(2) gives every placement a span of 2.
   */
  @Override
  public LoadingMoreModelBuilder spanSize(final int spanSize) {
    return visibilityChangedListener(new EpoxyModel.SpanSizeOverrideCallback() {
      @Override
      public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return spanSize;
      }
    });
  }

  /**
   * The listener is printed with its own toString, and the base model's description is appended
   * after it.
   */
  @Override
  public String toString() {
    return "LKSearchLoadingMoreViewModel_{" + "listener=" + listener + "}" + super.toString();
  }

  @Override
  public void handlePostBind(LoadingMoreModelBase.LoadingMoreHolder holder, int position) {
  }

  /**
   * Creates a fresh holder for each view; its fields stay null until bindView runs on it.
   */
  @Override
  protected LoadingMoreModelBase.LoadingMoreHolder createNewHolder(ViewParent viewparent) {
    return new LoadingMoreModelBase.LoadingMoreHolder();
  }
}
