/*
 * Holds a loading card row for an Epoxy list and binds it to a LoadingCardWidget that buildView
 * creates in code. Two attributes feed the view: a triple of integers, set by setBindTriple and
 * passed to playLoadingAnimation, and a click listener. bind(object) calls both view methods,
 * while bind(object, previousModel) calls each one only when the value changed from the model that
 * last used the view. equals and hashCode treat the listener only as present or absent. reset
 * clears both attributes and the flags.
 */
package co.belrovel.android.widgets;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoadingCardWidgetModel extends EpoxyModel<LoadingCardWidget>
    implements GeneratedModel<LoadingCardWidget> {
  /**
   * Bit 0 is set by setBindTriple and cleared by reset.
   */
  private final BitSet changedFlags = new BitSet(2);
  @Nullable("")
  private View.OnClickListener clickOnSettingsListener = null;
  /**
   * Marked not-null, but it starts as null and returns to null on reset until setBindTriple is
   * called.
   */
  @NotNull(exception = Exception.class, value = "")
  private Triple<Integer, Integer, Integer> bindTriple;

  @Override
  public LoadingCardWidgetModel layout(int layoutRes) {
    // Throws because the view comes from buildView, not from a layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LoadingCardWidget object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LoadingCardWidget object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LoadingCardWidgetModel reset() {
    changedFlags.clear();
    // Resets both fields and the flags before super.reset, so nothing is carried into the next use.
    bindTriple = null;

    clickOnSettingsListener = null;
    super.reset();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LoadingCardWidgetModel show() {
    super.show();
    return this;
  }

  @Override
  public LoadingCardWidgetModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LoadingCardWidgetModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Always spans the full row. With spanCount 2, the model takes both columns.
    return spanCount;
  }

  @Override
  public void unbind(LoadingCardWidget object) {
    super.unbind(object);

    // After super.unbind the view's listener is cleared, so the view no longer refers to it.
    object.setClickOnSettingsListener(null);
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
    if (!(o instanceof LoadingCardWidgetModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LoadingCardWidgetModel that = (LoadingCardWidgetModel) o;
    if (bindTriple != null ? !bindTriple.equals(that.bindTriple) : that.bindTriple != null) {
      return false;
    }
    // Listeners match whenever both are null or both are non-null. Replacing one listener with
    // another therefore leaves the models equal.
    return (clickOnSettingsListener == null) == (that.clickOnSettingsListener == null);
  }

  @Override
  public int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    result = 31 * result + (bindTriple != null ? bindTriple.hashCode() : 0);
    // Adds 1 for any listener and 0 for none, which matches equals looking only at presence.
    result = 31 * result + (clickOnSettingsListener != null ? 1 : 0);
    return result;
  }

  public LoadingCardWidgetModel setBindTriple(
      @NotNull(exception = Exception.class, value = "") Triple<Integer, Integer, Integer> bindTriple) {
    // The flag and onMutation come before the assignment, so if onMutation throws, the old triple
    // stays in place.
    changedFlags.set(0);
    onMutation();
    this.bindTriple = bindTriple;
    return this;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final LoadingCardWidget object, final int position) {
  }

  @Override
  public void handlePostBind(final LoadingCardWidget object, int position) {
  }

  @Override
  public void bind(LoadingCardWidget object, EpoxyModel previousModel) {
    // A previous model of another type has nothing to compare against, so the full bind runs.
    if (!(previousModel instanceof LoadingCardWidgetModel)) {
      bind(object);
      return;
    }

    LoadingCardWidgetModel that = (LoadingCardWidgetModel) previousModel;
    super.bind(object);

    // The animation is started again only when the triple differs from the previous one. Kotlin's
    // Triple compares its three values.
    if (bindTriple != null ? !bindTriple.equals(that.bindTriple) : that.bindTriple != null) {
      object.playLoadingAnimation(bindTriple);
    }

    // The listener is pushed only when its presence changes. Example: a null listener before and a
    // non-null one now calls the setter, while two different non-null listeners call nothing.
    if ((clickOnSettingsListener == null) != (that.clickOnSettingsListener == null)) {
      object.setClickOnSettingsListener(clickOnSettingsListener);
    }
  }

  @Override
  public void bind(LoadingCardWidget object) {
    super.bind(object);
    // A full bind calls both view methods every time, passing null values through unchanged.
    object.playLoadingAnimation(bindTriple);
    object.setClickOnSettingsListener(clickOnSettingsListener);
  }

  @Override
  public LoadingCardWidget buildView(ViewGroup viewGroup) {
    LoadingCardWidget v = new LoadingCardWidget(viewGroup.getContext());
    // The view fills the parent's width and wraps its content in height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public String toString() {
    // Shows both fields followed by the base model's text.
    return "LoadingCardWidgetModel_{" +
        "bind_Triple=" + bindTriple +
        ", clickOnSettingsListener_OnClickListener=" + clickOnSettingsListener +
        "}" +
        super.toString();
  }

  @Override
  public LoadingCardWidgetModel hide() {
    super.hide();
    return this;
  }

  /**
   * Delegates to the base id and returns this subtype so calls can keep chaining. The other id,
   * show and hide overloads follow the same pattern.
   */
  @Override
  public LoadingCardWidgetModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LoadingCardWidgetModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LoadingCardWidgetModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LoadingCardWidgetModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public LoadingCardWidgetModel id(CharSequence key1, CharSequence... other) {
    super.id(key1, other);
    return this;
  }

  @Override
  public LoadingCardWidgetModel id(Number... numbers) {
    super.id(numbers);
    return this;
  }
}
