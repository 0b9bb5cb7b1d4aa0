/*
 * Holds one value that pairs a PushSolicitationUIModel with a listener, and hands it to a
 * PushSolicitationWidget created in code by buildView. setBindUiModelAndListener stores the value.
 * bind(object) always passes it to the widget's own bind, while bind(object, previousModel) passes
 * it only when it is not equal to the previous model's value. equals and hashCode rest on the same
 * value, and reset clears it along with the flags.
 */
package co.belrovel.android.widgets;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import app.uimodels2.PushSolicitationUIModel;

import org.jetbrains.annotations.NotNull;

public class PushSolicitationWidgetModel extends EpoxyModel<PushSolicitationWidget>
    implements GeneratedModel<PushSolicitationWidget> {
  /**
   * Marked not-null, but it is null until the setter runs and again after reset.
   */
  @NotNull(exception = Exception.class, value = "")
  private UIModelAndListener<PushSolicitationUIModel> bindUiModelAndListener;
  /**
   * Bit 0 marks that setBindUiModelAndListener was called. reset clears it.
   */
  private final BitSet changedFlags = new BitSet(1);

  @Override
  public PushSolicitationWidgetModel layout(int layoutRes) {
    // Throws because buildView creates the view, so no layout resource is involved.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PushSolicitationWidget object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, PushSolicitationWidget object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public PushSolicitationWidgetModel reset() {
    changedFlags.clear();
    // Clears the value and flags before super.reset, so the previous value is not carried over.
    bindUiModelAndListener = null;
    super.reset();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public PushSolicitationWidgetModel show() {
    super.show();
    return this;
  }

  @Override
  public PushSolicitationWidgetModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PushSolicitationWidgetModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Always spans the full row, whatever the grid's span count.
    return spanCount;
  }

  @Override
  public void unbind(PushSolicitationWidget object) {
    // Nothing beyond the base unbind is released here.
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
    if (!(o instanceof PushSolicitationWidgetModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PushSolicitationWidgetModel that = (PushSolicitationWidgetModel) o;
    // UIModelAndListener's own equals decides this result. It therefore also decides whether the
    // diffing bind calls the widget.
    if (bindUiModelAndListener != null ? !bindUiModelAndListener.equals(that.bindUiModelAndListener) : that.bindUiModelAndListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    // Folds the pair's hash into the base hash scaled by 31^4. A null pair adds 0.
    result = 31 * result + (bindUiModelAndListener != null ? bindUiModelAndListener.hashCode() : 0);
    return result;
  }

  public PushSolicitationWidgetModel setBindUiModelAndListener(
      @NotNull(exception = Exception.class, value = "") UIModelAndListener<PushSolicitationUIModel> bindUiModelAndListener) {
    // The flag and onMutation come before the assignment, so if onMutation throws, the old pair
    // stays in place.
    changedFlags.set(0);
    onMutation();
    this.bindUiModelAndListener = bindUiModelAndListener;
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PushSolicitationWidget object, final int position) {
  }

  @Override
  public void handlePostBind(final PushSolicitationWidget object, int position) {
  }

  @Override
  public void bind(PushSolicitationWidget object, EpoxyModel previousModel) {
    // A previous model of another type has nothing to compare against, so the full bind runs.
    if (!(previousModel instanceof PushSolicitationWidgetModel)) {
      bind(object);
      return;
    }

    PushSolicitationWidgetModel that = (PushSolicitationWidgetModel) previousModel;
    super.bind(object);

    // Example: if the previous model held an equal pair, the widget is not called. A differing
    // pair, or null against non-null, calls object.bind once.
    if (bindUiModelAndListener != null ? !bindUiModelAndListener.equals(that.bindUiModelAndListener) : that.bindUiModelAndListener != null) {
      object.bind(bindUiModelAndListener);
    }
  }

  @Override
  public void bind(PushSolicitationWidget object) {
    super.bind(object);
    // A full bind always hands the current pair to the widget.
    object.bind(bindUiModelAndListener);
  }

  @Override
  public PushSolicitationWidget buildView(ViewGroup viewGroup) {
    PushSolicitationWidget v = new PushSolicitationWidget(viewGroup.getContext());
    // The view fills the parent's width and wraps its content in height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public String toString() {
    // Shows the pair followed by the base model's text.
    return "PushSolicitationWidgetModel_{" +
        "bind_UIModelAndListener=" + bindUiModelAndListener +
        "}" +
        super.toString();
  }

  @Override
  public PushSolicitationWidgetModel hide() {
    super.hide();
    return this;
  }

  /**
   * Delegates to the base id and returns this subtype for chaining. The other id, show and hide
   * overloads follow the same pattern.
   */
  @Override
  public PushSolicitationWidgetModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PushSolicitationWidgetModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PushSolicitationWidgetModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PushSolicitationWidgetModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public PushSolicitationWidgetModel id(CharSequence key1, CharSequence... other) {
    super.id(key1, other);
    return this;
  }

  @Override
  public PushSolicitationWidgetModel id(Number... numbers) {
    super.id(numbers);
    return this;
  }
}
