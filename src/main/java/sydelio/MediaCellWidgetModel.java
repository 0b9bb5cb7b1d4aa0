/*
 * Epoxy model for a media cell that builds its MediaCellWidget in code and feeds it two
 * properties. A UIModelsPositionsAndListener of MediaUiModel items is handed to the widget's bind,
 * and a nullable cell size is handed to setCellWidth. The setters chain and report each mutation
 * to Epoxy. reset returns both properties to null and clears the assigned-field marks. equals and
 * hashCode cover both properties with null-aware checks, and the diffing bind re-applies only
 * those that changed from the previous model.
 */
package sydelio;

import android.view.ViewGroup;

import co.belrovel.android.widgets.UIModelsPositionsAndListener;
import co.belrovel.android.widgets.medias.MediaCellWidget;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import app.uimodels2.MediaUiModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MediaCellWidgetModel
    extends EpoxyModel<MediaCellWidget>
    implements GeneratedModel<MediaCellWidget> {

  /**
   * Bit 0 is set by setUiModels and the whole set is cleared by reset; no other bit is set in this
   * class.
   */
  private final BitSet assignedFields = new BitSet(2);

  @NotNull(exception = Exception.class, value = "")
  private UIModelsPositionsAndListener<MediaUiModel> uiModels;

  /**
   * A null value is passed straight to setCellWidth, both on a full bind and when it differs from
   * a previous non-null size.
   */
  @Nullable("")
  private Integer cellSize = null;

  @Override
  public MediaCellWidgetModel id(Number... numbers) {
    super.id(numbers);
    return this;
  }

  @Override
  public MediaCellWidgetModel layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public void onVisibilityChanged(float width, float height, int widthSpec, int heightSpec, MediaCellWidget object) {
    super.onVisibilityChanged(width, height, widthSpec, heightSpec, object);
  }

  @Override
  public void onVisibilityStateChanged(int position, MediaCellWidget object) {
    super.onVisibilityStateChanged(position, object);
  }

  @Override
  public MediaCellWidgetModel reset() {
    this.assignedFields.clear();

    // After reset, a bind hands null to the widget until setUiModels is called again.
    this.uiModels = null;
    this.cellSize = null;

    super.reset();
    return this;
  }

  @Override
  public MediaCellWidgetModel show() {
    super.show();
    return this;
  }

  @Override
  public MediaCellWidgetModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public MediaCellWidgetModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(MediaCellWidget object) {
    super.unbind(object);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Takes the full row of any grid: with 4 spans, the cell uses all 4.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MediaCellWidgetModel)) return false;
    if (!super.equals(o)) return false;
    MediaCellWidgetModel that = (MediaCellWidgetModel) o;
    // Two null uiModels count as equal and null against non-null does not; otherwise equality
    // follows UIModelsPositionsAndListener.equals.
    if (uiModels != null ? !uiModels.equals(that.uiModels) : that.uiModels != null) {
      return false;
    }
    if ((cellSize != null ? !cellSize.equals(that.cellSize) : that.cellSize != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 28629151 * result + (uiModels != null ? uiModels.hashCode() : 0);
    result = 31 * result + (cellSize != null ? cellSize.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MediaCellWidgetModel_{" +
        "bind_UIModelsPositionsAndListener=" + uiModels +
        ", " + "applyCellSize_Integer=" + cellSize +
        "}" + super.toString();
  }

  public MediaCellWidgetModel setCellSize(@Nullable("") Integer cellSize) {
    this.onMutation();
    this.cellSize = cellSize;
    return this;
  }

  public MediaCellWidgetModel setUiModels(
      @NotNull(exception = Exception.class, value = "") UIModelsPositionsAndListener<MediaUiModel> value) {
    // Records that uiModels was assigned, then reports the mutation before storing the value.
    assignedFields.set(0);
    this.onMutation();
    this.uiModels = value;
    return this;
  }

  @Override
  public void bind(MediaCellWidget object) {
    super.bind(object);

    object.bind(uiModels);
    object.setCellWidth(cellSize);
  }

  @Override
  public void bind(MediaCellWidget object, EpoxyModel previousModel) {

    // Without a previous MediaCellWidgetModel there is nothing to compare against, so both
    // properties are applied in full.
    if (!(previousModel instanceof MediaCellWidgetModel)) {
      bind(object);
      return;
    }
    MediaCellWidgetModel that = (MediaCellWidgetModel) previousModel;
    super.bind(object);

    // Example: the previous cellSize is 200 and this one is null, while uiModels are equal. Only
    // setCellWidth(null) runs, and the widget's bound items stay untouched. An equal but distinct
    // uiModels instance does not trigger a rebind.
    if (uiModels != null ? !uiModels.equals(that.uiModels) : that.uiModels != null) {
      object.bind(uiModels);
    }
    if ((cellSize != null ? !cellSize.equals(that.cellSize) : that.cellSize != null)) {
      object.setCellWidth(cellSize);
    }
  }

  @Override
  public MediaCellWidget buildView(ViewGroup parent) {

    // Both dimensions wrap the content, unlike the loading cell, which fills the width.
    MediaCellWidget viewgroup = new MediaCellWidget(parent.getContext());

    viewgroup.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    return viewgroup;
  }

  @Override
  public void handlePostBind(MediaCellWidget object, int position) {

  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, MediaCellWidget object, int position) {

  }

  @Override
  public MediaCellWidgetModel hide() {
    super.hide();
    return this;
  }

  /**
   * Each id overload delegates to EpoxyModel and returns this, so id calls chain with the setters.
   */
  @Override
  public MediaCellWidgetModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MediaCellWidgetModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MediaCellWidgetModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MediaCellWidgetModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public MediaCellWidgetModel id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }
}
