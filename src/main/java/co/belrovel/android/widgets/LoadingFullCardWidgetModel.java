/*
 * Holds a loading placeholder row that has no attributes of its own, and creates a
 * LoadingFullCardWidget for it in code. Every method defers to the base Epoxy model. equals,
 * hashCode and both bind variants depend only on base state, so two of these models with the same
 * base attributes count as the same row. A rebind pushes nothing specific to this view.
 */
package co.belrovel.android.widgets;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class LoadingFullCardWidgetModel extends EpoxyModel<LoadingFullCardWidget>
    implements GeneratedModel<LoadingFullCardWidget> {
  @Override
  public LoadingFullCardWidgetModel layout(int layoutRes) {
    // Throws because buildView creates the view, so no layout resource is involved.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LoadingFullCardWidget object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LoadingFullCardWidget object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LoadingFullCardWidgetModel reset() {
    // With no fields to clear, reset is just the base reset.
    super.reset();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LoadingFullCardWidgetModel show() {
    super.show();
    return this;
  }

  @Override
  public LoadingFullCardWidgetModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LoadingFullCardWidgetModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Always spans the full row. With spanCount 4, it takes all 4 columns.
    return spanCount;
  }

  @Override
  public void unbind(LoadingFullCardWidget object) {
    // Nothing beyond the base unbind is released, since the model binds nothing of its own.
    super.unbind(object);
  }

  @Override
  protected int getViewType() {
    // Returns 0 because this model has no layout id, and getDefaultLayout throws.
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LoadingFullCardWidgetModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LoadingFullCardWidgetModel that = (LoadingFullCardWidgetModel) o;
    // There are no fields, so once the base attributes match, the models are equal.
    return true;
  }

  @Override
  public int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    // Example: a base hash of 2 gives 2 * 923521 = 1846042. Larger values wrap around on int
    // overflow.
    return result;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LoadingFullCardWidget object, final int position) {
  }

  @Override
  public void handlePostBind(final LoadingFullCardWidget object, int position) {
  }

  @Override
  public void bind(LoadingFullCardWidget object, EpoxyModel previousModel) {
    // Another model type gets a full bind. Against the same type only the base state can differ.
    if (!(previousModel instanceof LoadingFullCardWidgetModel)) {
      bind(object);
      return;
    }

    LoadingFullCardWidgetModel that = (LoadingFullCardWidgetModel) previousModel;
    super.bind(object);
  }

  @Override
  public void bind(LoadingFullCardWidget object) {
    // A full bind is only the base bind, since there are no attributes to push.
    super.bind(object);
  }

  @Override
  public LoadingFullCardWidget buildView(ViewGroup viewGroup) {
    LoadingFullCardWidget v = new LoadingFullCardWidget(viewGroup.getContext());
    // The view fills the parent's width and wraps its content in height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public String toString() {
    // Empty braces, because the model has no fields, followed by the base model's text.
    return "LoadingFullCardWidgetModel_{" +
        "}" +
        super.toString();
  }

  @Override
  public LoadingFullCardWidgetModel hide() {
    super.hide();
    return this;
  }

  /**
   * Delegates to the base id and returns this subtype for chaining. The other id, show and hide
   * overloads follow the same pattern.
   */
  @Override
  public LoadingFullCardWidgetModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadingFullCardWidgetModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LoadingFullCardWidgetModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadingFullCardWidgetModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public LoadingFullCardWidgetModel id(CharSequence key1, CharSequence... other) {
    super.id(key1, other);
    return this;
  }

  @Override
  public LoadingFullCardWidgetModel id(Number... numbers) {
    super.id(numbers);
    return this;
  }
}
