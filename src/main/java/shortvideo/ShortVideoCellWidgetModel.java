/*
 * Describes one short-video cell for an Epoxy list, holding a ShortVideoState and an optional
 * click listener. buildView creates the ShortVideoCellWidget in code; bind copies the listener and
 * state onto the view, and handlePostBind then calls the view's own bind. equals, hashCode and the
 * diffing bind treat the listener only as present or absent, while the state is compared by its
 * equals. unbind clears the view's listener before reuse.
 */
package shortvideo;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import co.belrovel.android.widgets.videos.ShortVideoCellWidget;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

/**
 * Model representation of {@link ShortVideoCellWidget}
 */
public class ShortVideoCellWidgetModel extends EpoxyModel<ShortVideoCellWidget> implements GeneratedModel<ShortVideoCellWidget> {

  /**
   * Bit 0 is set by setShortVideoState and cleared by reset. setClickOnVideoListener records nothing
   * here.
   */
  private final BitSet assignedFields = new BitSet(2);

  /**
   * Declared non-null, yet reset sets it to null, so equals, hashCode and bind compare it
   * null-safely.
   */
  @NonNull
  private ShortVideoState shortVideoState;
  /**
   * Compared only as null or non-null, so swapping one listener for another does not by itself
   * make two models unequal.
   */
  @Nullable("")
  private View.OnClickListener clickOnVideoListener = null;

  @Override
  public ShortVideoCellWidgetModel layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public void onVisibilityChanged(float percentX, float percentY, int visibleWidth, int visibleHeight, ShortVideoCellWidget view) {
    super.onVisibilityChanged(percentX, percentY, visibleWidth, visibleHeight, view);
  }

  @Override
  public void onVisibilityStateChanged(int state, ShortVideoCellWidget view) {
    super.onVisibilityStateChanged(state, view);
  }

  @Override
  public ShortVideoCellWidgetModel reset() {
    // All three model fields return to their fresh values before the base class resets its own.
    assignedFields.clear();
    shortVideoState = null;
    clickOnVideoListener = null;
    super.reset();
    return this;
  }

  public ShortVideoCellWidgetModel setShortVideoState(@NonNull ShortVideoState shortVideoState) {
    assignedFields.set(0);
    // onMutation runs before the write, so a mutation the base class rejects leaves the stored
    // state as it was.
    onMutation();
    this.shortVideoState = shortVideoState;
    return this;
  }

  @Override
  public ShortVideoCellWidgetModel show() {
    super.show();
    return this;
  }

  @Override
  public ShortVideoCellWidgetModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ShortVideoCellWidgetModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(ShortVideoCellWidget object) {
    super.unbind(object);
    // Detaching the listener lets the view be reused for another model without calling back into
    // this one.
    object.setClickOnVideoListener(null);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the whole span count, so the cell fills the row: 2 in a 2-span grid.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
      return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ShortVideoCellWidgetModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ShortVideoCellWidgetModel that = (ShortVideoCellWidgetModel) o;
    // Null-safe state check: two models with null state are equal on this field, and a null
    // against a non-null is not.
    if (shortVideoState != null ? !shortVideoState.equals(that.shortVideoState) : that.shortVideoState != null) {
      return false;
    }
    if ((clickOnVideoListener == null) != (that.clickOnVideoListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // 28629151 == 31^5
    result = 28629151 * result + (shortVideoState != null ? shortVideoState.hashCode() : 0);
    // Adds 1 or 0 for the listener, mirroring equals, so equal models hash the same.
    result = 31 * result + (clickOnVideoListener != null ? 1 : 0);
    return result;
  }

  @Override
  public void bind(ShortVideoCellWidget object) {
    super.bind(object);
    object.setClickOnVideoListener(clickOnVideoListener);
    // The state is assigned directly to the view's field rather than through a setter.
    object.shortVideoState = shortVideoState;
  }

  @Override
  public void bind(ShortVideoCellWidget object, EpoxyModel previousModel) {
    // Without a previous model of this type, every field is pushed through the full bind.
    if (!(previousModel instanceof ShortVideoCellWidgetModel)) {
      bind(object);
      return;
    }

    ShortVideoCellWidgetModel that = (ShortVideoCellWidgetModel) previousModel;

    super.bind(object);
    // Only a change in presence reapplies the listener: previous null and new non-null calls the
    // setter, while two different non-null listeners skip it.
    if ((clickOnVideoListener == null) != (that.clickOnVideoListener == null)) {
      object.setClickOnVideoListener(clickOnVideoListener);
    }
    // The state is reassigned only when it differs by equals from the previous model's, using the
    // same null-safe rule as equals.
    if (shortVideoState != null ? !shortVideoState.equals(that.shortVideoState) : that.shortVideoState != null) {
      object.shortVideoState = shortVideoState;
    }
  }

  @Override
  public ShortVideoCellWidget buildView(ViewGroup parent) {
    ShortVideoCellWidget view = new ShortVideoCellWidget(parent.getContext());
    // Width and height both wrap the content, even though getSpanSize gives the cell the full row.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  public ShortVideoCellWidgetModel setClickOnVideoListener(@Nullable("") View.OnClickListener clickOnVideoListener) {
    onMutation();
    this.clickOnVideoListener = clickOnVideoListener;
    return this;
  }

  @Override
  public void handlePostBind(ShortVideoCellWidget object, int position) {
    // Calls the widget's own bind after the model's fields have been copied onto it.
    object.bind();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ShortVideoCellWidget object, int position) {
  }

  @Override
  public ShortVideoCellWidgetModel hide() {
    super.hide();
    return this;
  }

  @Override
  public String toString() {
    return "ShortVideoCellWidgetModel_{"
        + "shortVideoState_ShortVideoState=" + shortVideoState
        + ", clickOnVideoListener_OnClickListener=" + clickOnVideoListener
        + "}"
        + super.toString();
  }

  @Override
  public ShortVideoCellWidgetModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShortVideoCellWidgetModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ShortVideoCellWidgetModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShortVideoCellWidgetModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ShortVideoCellWidgetModel id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ShortVideoCellWidgetModel id(Number... ids) {
    super.id(ids);
    return this;
  }
}
