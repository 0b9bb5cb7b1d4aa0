/*
 * Holds a separator row with no attributes and creates a SeparatorWidget for it in code. All
 * behaviour comes from the base Epoxy model: equals, hashCode, reset and both bind variants add
 * nothing of their own. Unlike the card models beside it, its view wraps its content in both
 * directions rather than filling the parent's width.
 */
package co.belrovel.android.widgets;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class SeparatorWidgetModel extends EpoxyModel<SeparatorWidget>
    implements GeneratedModel<SeparatorWidget> {
  @Override
  public SeparatorWidgetModel layout(int layoutRes) {
    // Throws because buildView creates the view, so no layout resource is involved.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SeparatorWidget object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, SeparatorWidget object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SeparatorWidgetModel reset() {
    // There are no fields to clear, so reset is just the base reset.
    super.reset();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public SeparatorWidgetModel show() {
    super.show();
    return this;
  }

  @Override
  public SeparatorWidgetModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SeparatorWidgetModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returns the whole span count. The row is reserved across all columns even though the view
    // only wraps its content.
    return spanCount;
  }

  @Override
  public void unbind(SeparatorWidget object) {
    // Nothing beyond the base unbind is released.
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
    if (!(o instanceof SeparatorWidgetModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SeparatorWidgetModel that = (SeparatorWidgetModel) o;
    // There are no fields, so matching base attributes make the models equal.
    return true;
  }

  @Override
  public int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    // Only the base hash times 31^4. No field adds to it.
    return result;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final SeparatorWidget object, final int position) {
  }

  @Override
  public void handlePostBind(final SeparatorWidget object, int position) {
  }

  @Override
  public void bind(SeparatorWidget object, EpoxyModel previousModel) {
    // Another model type gets a full bind. Against the same type only the base state can differ.
    if (!(previousModel instanceof SeparatorWidgetModel)) {
      bind(object);
      return;
    }

    SeparatorWidgetModel that = (SeparatorWidgetModel) previousModel;
    super.bind(object);
  }

  @Override
  public void bind(SeparatorWidget object) {
    // A full bind is only the base bind.
    super.bind(object);
  }

  @Override
  public SeparatorWidget buildView(ViewGroup viewGroup) {
    SeparatorWidget v = new SeparatorWidget(viewGroup.getContext());
    // Width wraps the content too, so the separator is only as wide as the widget measures itself,
    // even within a full-span row.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public String toString() {
    // Empty braces, because the model has no fields, followed by the base model's text.
    return "SeparatorWidgetModel_{" +
        "}" +
        super.toString();
  }

  @Override
  public SeparatorWidgetModel hide() {
    super.hide();
    return this;
  }

  /**
   * Delegates to the base id and returns this subtype for chaining. The other id, show and hide
   * overloads follow the same pattern.
   */
  @Override
  public SeparatorWidgetModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SeparatorWidgetModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SeparatorWidgetModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SeparatorWidgetModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public SeparatorWidgetModel id(CharSequence key1, CharSequence... other) {
    super.id(key1, other);
    return this;
  }

  @Override
  public SeparatorWidgetModel id(Number... numbers) {
    super.id(numbers);
    return this;
  }
}
