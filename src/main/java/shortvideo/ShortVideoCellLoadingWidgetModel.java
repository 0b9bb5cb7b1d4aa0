/*
 * Describes one loading-placeholder row for an Epoxy list: buildView creates a
 * ShortVideoCellLoadingWidget in code, and bind pushes the single int property into it through
 * fadeIn. The list compares models with equals and hashCode, which cover base-class state plus
 * that int, and the two-argument bind uses the previous model so fadeIn only repeats when the
 * value changed. Every builder-style override returns this typed model so calls can be chained;
 * layout resources are refused because the view is built programmatically.
 */
package shortvideo;

import android.view.ViewGroup;

import co.belrovel.android.widgets.videos.ShortVideoCellLoadingWidget;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model representation of {@link ShortVideoCellLoadingWidget}
 */
public class ShortVideoCellLoadingWidgetModel extends EpoxyModel<ShortVideoCellLoadingWidget> implements GeneratedModel<ShortVideoCellLoadingWidget> {

  /**
   * Starts at 0 and reset restores 0, so a reset model matches a fresh one on this field.
   */
  private int bindInt = 0;

  @Override
  public ShortVideoCellLoadingWidgetModel layout(int layoutRes) {
    // Throws on every call; no layout resource exists for this model, since buildView constructs
    // the widget.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public void onVisibilityChanged(float percentX, float percentY, int visibleWidth, int visibleHeight, ShortVideoCellLoadingWidget view) {
    super.onVisibilityChanged(percentX, percentY, visibleWidth, visibleHeight, view);
  }

  @Override
  public void onVisibilityStateChanged(int state, ShortVideoCellLoadingWidget view) {
    super.onVisibilityStateChanged(state, view);
  }

  @Override
  public ShortVideoCellLoadingWidgetModel reset() {
    bindInt = 0;
    super.reset();
    return this;
  }

  @Override
  public ShortVideoCellLoadingWidgetModel show() {
    super.show();
    return this;
  }

  @Override
  public ShortVideoCellLoadingWidgetModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ShortVideoCellLoadingWidgetModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public void unbind(ShortVideoCellLoadingWidget object) {
    super.unbind(object);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the full row: in a 3-span grid, totalSpanCount 3 is returned and the cell takes
    // all three columns.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
      // A fixed view type, since no layout resource exists to derive one from.
      return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ShortVideoCellLoadingWidgetModel)) {
      return false;
    }
    // Base-class state is compared first; bindInt only decides equality once that matches.
    if (!super.equals(o)) {
      return false;
    }
    ShortVideoCellLoadingWidgetModel that = (ShortVideoCellLoadingWidgetModel) o;
    if (bindInt != that.bindInt) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // 28629151 == 31^5
    result = 28629151 * result + bindInt;
    return result;
  }

  public ShortVideoCellLoadingWidgetModel setBindInt(int bindInt) {
    // onMutation runs before the assignment, so a change the base class rejects leaves bindInt
    // untouched.
    onMutation();
    this.bindInt = bindInt;
    return this;
  }

  @Override
  public void bind(ShortVideoCellLoadingWidget object) {
    super.bind(object);
    // A full bind always calls fadeIn with the current value, even when it is 0.
    object.fadeIn(bindInt);
  }

  @Override
  public void bind(ShortVideoCellLoadingWidget object, EpoxyModel previousModel) {
    // With no comparable previous model the full bind runs, which calls fadeIn unconditionally.
    if (!(previousModel instanceof ShortVideoCellLoadingWidgetModel)) {
      bind(object);
      return;
    }

    ShortVideoCellLoadingWidgetModel that = (ShortVideoCellLoadingWidgetModel) previousModel;

    super.bind(object);
    // Only a changed value is reapplied: previous 0 and new 0 skip fadeIn, previous 0 and new 250
    // call fadeIn(250).
    if (bindInt != that.bindInt) {
      object.fadeIn(bindInt);
    }
  }

  @Override
  public ShortVideoCellLoadingWidget buildView(ViewGroup parent) {
    ShortVideoCellLoadingWidget view = new ShortVideoCellLoadingWidget(parent.getContext());
    // Full width and content height, matching the full-row span from getSpanSize.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void handlePostBind(ShortVideoCellLoadingWidget object, int position) {
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ShortVideoCellLoadingWidget object, int position) {
  }

  @Override
  public ShortVideoCellLoadingWidgetModel hide() {
    super.hide();
    return this;
  }

  @Override
  public String toString() {
    // The label text is fixed; base-class fields follow after the closing brace.
    return "ShortVideoCellLoadingWidgetModel_{"
        + "bind_Int=" + bindInt
        + "}"
        + super.toString();
  }

  @Override
  public ShortVideoCellLoadingWidgetModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShortVideoCellLoadingWidgetModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ShortVideoCellLoadingWidgetModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShortVideoCellLoadingWidgetModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ShortVideoCellLoadingWidgetModel id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ShortVideoCellLoadingWidgetModel id(Number... ids) {
    super.id(ids);
    return this;
  }
}
