/*
 * Describes one HighlightedPodcastWidget row in an Epoxy list, with two pieces of state: a holder
 * of podcast UI models and an optional background color string. The setters store the values,
 * buildView creates the view in code, and bind sets the color before handing over the holder. A
 * rebind against a previous model of this class repeats only the steps whose field changed, in the
 * same order. equals and hashCode cover both fields, so Epoxy's diffing treats a change to either
 * one as a change to the row.
 */
package co.belrovel.android.widgets.podcasts;

import android.view.ViewGroup;

import app.uimodels2.PodcastUIModel;

import co.belrovel.android.widgets.UIModelsPositionAndListener;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HighlightedPodcastWidgetModel
  extends EpoxyModel<HighlightedPodcastWidget>
  implements GeneratedModel<HighlightedPodcastWidget> {

  /**
   * The string is passed to setWidgetColor unchanged. Null is allowed, and it is the state after
   * reset.
   */
  @Nullable("")
  private String backgroundColor = null;

  /**
   * Starts null and returns to null on reset. A full bind hands it to the view even if unset.
   */
  @NotNull(exception = Exception.class, value = "")
  private UIModelsPositionAndListener<PodcastUIModel> uiModels;
  /**
   * Bit 0 is set by setUiModels. The BitSet is sized for two fields, but no setter shown touches
   * bit 1.
   */
  private final BitSet assignedFields = new BitSet(2);

  /**
   * Each id overload returns this as HighlightedPodcastWidgetModel, so calls chain without casts.
   */
  @Override
  public HighlightedPodcastWidgetModel id (java.lang.Number... ids)
    {
    super.id(ids);
    return this;
    }

  /**
   * Layout resources are refused because buildView is the only way this view is made.
   */
  @Override
  public HighlightedPodcastWidgetModel layout (int layoutRes)
    {
    throw (new java.lang.UnsupportedOperationException("Layout resources are unsupported with programmatic views."));
    }

  @Override
  public void onVisibilityChanged (float visibleHeightPercent, float visibleWidthPercent, int visibleHeight, int visibleWidth, HighlightedPodcastWidget view)
    {
    super.onVisibilityChanged(visibleHeightPercent, visibleWidthPercent, visibleHeight, visibleWidth, view);
    }

  @Override
  public void onVisibilityStateChanged (int visibilityState, HighlightedPodcastWidget view)
    {
    super.onVisibilityStateChanged(visibilityState, view);
    }

  @Override
  public HighlightedPodcastWidgetModel reset ()
    {
    // Clears the assigned bit and both fields, then lets EpoxyModel reset its own state.
    this.assignedFields.clear();
    this.uiModels=null;
    this.backgroundColor=null;
    super.reset();
    return this;
    }

  @Override
  public HighlightedPodcastWidgetModel show ()
    {
    super.show();
    return this;
    }

  @Override
  public HighlightedPodcastWidgetModel show (boolean show)
    {
    super.show(show);
    return this;
    }

  @Override
  protected int getDefaultLayout ()
    {
    throw (new java.lang.UnsupportedOperationException(
      "Layout resources are unsupported for views created programmatically."
    ));
    }

  @Override
  public HighlightedPodcastWidgetModel spanSizeOverride (EpoxyModel.SpanSizeOverrideCallback someEpoxyHookWhichDoesntDoAnything)
    {
    super.spanSizeOverride(someEpoxyHookWhichDoesntDoAnything);
    return this;
    }

  @Override
  public void unbind (HighlightedPodcastWidget view)
    {
    super.unbind(view);
    }

  @Override
  public int getSpanSize (int widthSpec, int heightSpec, int position)
    {
    // Returns the first argument, the full span count from Epoxy, so the row spans the whole grid.
    return widthSpec;
    }

  @Override
  protected int getViewType ()
    {
    // Zero means Epoxy picks a view type from the model class.
    return 0;
    }

  @Override
  public boolean equals (java.lang.Object o)
    {

    if (this == o)
      {
      return true;
      }
    if (!(o instanceof HighlightedPodcastWidgetModel))
      {
      return false;
      }
    if (!super.equals(o))
      {
      return false;
      }
    HighlightedPodcastWidgetModel that = (HighlightedPodcastWidgetModel) o;
    // Both fields are compared null-safely. For example, two null colors are equal, but a null
    // color and a non-null one are not.
    if (((this.uiModels) != null ? !(this.uiModels).equals(that.uiModels) : (that.uiModels) != null))
      {
      return false;
      }
    if (((this.backgroundColor) != null ? !(this.backgroundColor).equals(that.backgroundColor) : (that.backgroundColor) != null))
      {
      return false;
      }
    return true;
    }

  @Override
  public int hashCode ()
    {
    // 28629151 is 31^5
    int _result = super.hashCode() * 28629151;
    // Example: with a base hash s, holder hash h and a null color, the steps give r = s*28629151 +
    // h, then r = 31*r + 0. Overflow wraps within int.
    _result = _result + ((this .uiModels) != null ? (this .uiModels).hashCode() : 0);
    _result = 31 * _result + ((this .backgroundColor) != null ? (this .backgroundColor).hashCode() : 0);
    return _result;
    }

  public HighlightedPodcastWidgetModel setBackgroundColor (@Nullable("") java.lang.String backgroundColor)
    {


    // Calls onMutation before storing the value, so Epoxy can check the change on a model it may
    // already hold.
    this.onMutation();
    this.backgroundColor=backgroundColor;
    return this;
    }

  public HighlightedPodcastWidgetModel setUiModels (@NotNull(exception = Exception.class, value = "") UIModelsPositionAndListener<PodcastUIModel> uiModels)
    {

    // Marks bit 0 as assigned before the mutation check and the store.
    this.assignedFields.set(0);
    this.onMutation();
    this.uiModels=uiModels;
    return this;
    }

  @Override
  public void bind (HighlightedPodcastWidget object)
    {
    super.bind(object);
    // Color first, then the holder. The view has its color set before it receives the items.
    object.setWidgetColor(this.backgroundColor);
    object.bind(this.uiModels);
    }

  @Override
  public void bind (HighlightedPodcastWidget object, EpoxyModel previousModel)
    {

    if (previousModel instanceof HighlightedPodcastWidgetModel)
      {
      HighlightedPodcastWidgetModel that = (HighlightedPodcastWidgetModel) previousModel;
      super.bind(object);
      // Only a changed color is re-applied, and only a changed holder is re-bound, keeping the
      // same color-then-items order as a full bind.
      if (((this.backgroundColor) != null ? !(this.backgroundColor).equals(that.backgroundColor) : (that.backgroundColor) != null))
        {
        object.setWidgetColor(this.backgroundColor);
        }
      if (((this.uiModels) != null ? !(this.uiModels).equals(that.uiModels) : (that.uiModels) != null))
        {
        object.bind(this.uiModels);
        }
      return;
      }
    // Reached when the previous model is null or not this class, and re-applies everything.
    this.bind(object);
    }

  @Override
  public HighlightedPodcastWidget buildView (ViewGroup parent)
    {
    // Created with the parent's context, filling the parent's width and sizing its height to the
    // content.
    HighlightedPodcastWidget v = new HighlightedPodcastWidget(parent.getContext());
    // Full parent width, height from the content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
    }

  @Override
  public void handlePostBind (HighlightedPodcastWidget object, int position)
    {

    }

  @Override
  public void handlePreBind (EpoxyViewHolder holder, HighlightedPodcastWidget object, int position)
    {

    }

  @Override
  public java.lang.String toString ()
    {
    return ((("HighlightedPodcastWidgetModel_{"+"bind_UIModelsPositionAndListener="+this.uiModels)+", "+"backgroundColor_String="+this.backgroundColor)+"}")+super.toString();
    }

  @Override
  public HighlightedPodcastWidgetModel hide ()
    {
    super.hide();
    return this;
    }

  @Override
  public HighlightedPodcastWidgetModel id (long id)
    {
    super.id(id);
    return this;
    }

  @Override
  public HighlightedPodcastWidgetModel id (long id1, long id2)
    {
    super.id(id1, id2);
    return this;
    }

  @Override
  public HighlightedPodcastWidgetModel id (java.lang.CharSequence key)
    {
    super.id(key);
    return this;
    }

  @Override
  public HighlightedPodcastWidgetModel id (java.lang.CharSequence key, long id)
    {
    super.id(key, id);
    return this;
    }

  @Override
  public HighlightedPodcastWidgetModel id (java.lang.CharSequence key, java.lang.CharSequence... otherKeys)
    {
    super.id(key, otherKeys);
    return this;
    }
}
