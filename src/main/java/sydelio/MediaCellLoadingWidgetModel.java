/*
 * Epoxy model for a full-width loading placeholder cell that builds its MediaCellLoadingWidget in
 * code instead of from a layout. Its two int properties are set through chained setters and reach
 * the widget at bind time: bindValue starts the loading animation and cellSize sets the cell
 * width. Both properties also feed equals and hashCode, which Epoxy diffing uses to decide whether
 * a cell changed. Because of this, binding against a previous model re-applies only the properties
 * that differ.
 */
package sydelio;

import android.view.ViewGroup;

import co.belrovel.android.widgets.medias.MediaCellLoadingWidget;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class MediaCellLoadingWidgetModel
    extends EpoxyModel<MediaCellLoadingWidget>
    implements GeneratedModel<MediaCellLoadingWidget> {

  /**
   * Passed to startLoadingAnimation on bind; it is 0 after construction or reset.
   */
  private int bindValue = 0;

  private int cellSize = 0;

  @Override
  public MediaCellLoadingWidgetModel id(Number... numbers) {
    super.id(numbers);
    return this;
  }

  @Override
  public MediaCellLoadingWidgetModel layout(int layoutRes) {
    // Any layout resource is rejected because buildView creates the view programmatically;
    // getDefaultLayout throws for the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public void onVisibilityChanged(float width, float height, int widthSpec, int heightSpec, MediaCellLoadingWidget object) {
    super.onVisibilityChanged(width, height, widthSpec, heightSpec, object);
  }

  @Override
  public void onVisibilityStateChanged(int position, MediaCellLoadingWidget object) {
    super.onVisibilityStateChanged(position, object);
  }

  @Override
  public MediaCellLoadingWidgetModel reset() {

    this.bindValue = 0;

    this.cellSize = 0;

    super.reset();
    return this;
  }

  @Override
  public MediaCellLoadingWidgetModel show() {
    super.show();
    return this;
  }

  @Override
  public MediaCellLoadingWidgetModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public MediaCellLoadingWidgetModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void unbind(MediaCellLoadingWidget object) {
    super.unbind(object);
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the whole row: in a grid of 3 spans this returns 3, so the cell sits alone on
    // its row.
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MediaCellLoadingWidgetModel)) return false;
    if (!super.equals(o)) return false;
    MediaCellLoadingWidgetModel that = (MediaCellLoadingWidgetModel) o;
    if (bindValue != that.bindValue) return false;
    if (cellSize != that.cellSize) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Folds both properties into the base hash so that a change to either one changes the hash in
    // most cases, matching what equals compares.
    result = 28629151 * result + bindValue;
    result = 31 * result + cellSize;
    return result;
  }

  @Override
  public String toString() {
    return "MediaCellLoadingWidgetModel_{" +
        "bind_Int=" + bindValue +
        ", " + "applyCellSize_Int=" + cellSize +
        "}" + super.toString();
  }

  public MediaCellLoadingWidgetModel setCellSize(int cellSize) {
    // onMutation lets Epoxy report a change made after this model was added to a controller, so it
    // runs before the field is written.
    this.onMutation();
    this.cellSize = cellSize;
    return this;
  }

  public MediaCellLoadingWidgetModel setBindValue(int value) {
    this.onMutation();
    this.bindValue = value;
    return this;
  }

  @Override
  public void bind(MediaCellLoadingWidget object) {
    super.bind(object);

    object.startLoadingAnimation(bindValue);
    object.setCellWidth(cellSize);
  }

  @Override
  public void bind(MediaCellLoadingWidget object, EpoxyModel previousModel) {

    // A null or different-type previous model gives no baseline to diff against, so every property
    // is applied in full.
    if (!(previousModel instanceof MediaCellLoadingWidgetModel)) {
      bind(object);
      return;
    }
    MediaCellLoadingWidgetModel that = (MediaCellLoadingWidgetModel) previousModel;
    super.bind(object);

    // Example: the previous model has bindValue 0 and cellSize 120, and this one has 1 and 120.
    // Only startLoadingAnimation(1) runs, and the reused view keeps the width it already has.
    if (bindValue != that.bindValue) {
      object.startLoadingAnimation(bindValue);
    }
    if (cellSize != that.cellSize) {
      object.setCellWidth(cellSize);
    }
  }

  @Override
  public MediaCellLoadingWidget buildView(ViewGroup parent) {

    MediaCellLoadingWidget viewgroup = new MediaCellLoadingWidget(parent.getContext());

    viewgroup.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    return viewgroup;
  }

  @Override
  public void handlePostBind(MediaCellLoadingWidget object, int position) {

  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, MediaCellLoadingWidget object, int position) {

  }

  @Override
  public MediaCellLoadingWidgetModel hide() {
    super.hide();
    return this;
  }

  /**
   * The id overloads only narrow the return type to this model so id and setter calls can be
   * chained.
   */
  @Override
  public MediaCellLoadingWidgetModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public MediaCellLoadingWidgetModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MediaCellLoadingWidgetModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MediaCellLoadingWidgetModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public MediaCellLoadingWidgetModel id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }
}
