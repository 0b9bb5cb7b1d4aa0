/*
 * Describes one BannerWidget row in an Epoxy list whose single piece of state is a holder of a
 * banner UI model. setUiModel stores the holder and marks it as assigned. buildView creates the
 * view in code, and bind hands the holder to the view's own bind method. On a rebind, the previous
 * model is compared first, so the view is re-bound only when the holder is no longer equal.
 */
package co.belrovel.android.widgets.banner;

import android.view.ViewGroup;

import app.uimodels2.BannerUIModel;

import co.belrovel.android.widgets.UIModelAndListener;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;

public class BannerWidgetModel
  extends EpoxyModel<BannerWidget>
  implements GeneratedModel<BannerWidget> {

  /**
   * Starts null, and reset sets it back to null. A full bind passes it to the view even when it is
   * null.
   */
  @NotNull(exception = Exception.class, value = "")
  private UIModelAndListener<BannerUIModel> uiModel;
  /**
   * Bit 0 records that setUiModel has run. reset clears it.
   */
  private final BitSet assignedFields = new BitSet(1);

  /**
   * Only buildView creates views, so both layout hooks throw.
   */
  @Override
  public BannerWidgetModel layout (int layoutRes)
    {
    throw (new java.lang.UnsupportedOperationException("Layout resources are unsupported with programmatic views."));
    }

  @Override
  public void onVisibilityChanged (float visibleHeightPercent, float visibleWidthPercent, int visibleHeight, int visibleWidth, BannerWidget view)
    {
    super.onVisibilityChanged(visibleHeightPercent, visibleWidthPercent, visibleHeight, visibleWidth, view);
    }

  @Override
  public void onVisibilityStateChanged (int visibilityState, BannerWidget view)
    {
    super.onVisibilityStateChanged(visibilityState, view);
    }

  @Override
  public BannerWidgetModel reset ()
    {
    // The assigned bit and the holder are cleared before EpoxyModel's own reset runs.
    this.assignedFields.clear();
    this.uiModel=null;
    super.reset();
    return this;
    }

  @Override
  public BannerWidgetModel show ()
    {
    super.show();
    return this;
    }

  @Override
  public BannerWidgetModel show (boolean show)
    {
    super.show(show);
    return this;
    }

  @Override
  public BannerWidgetModel spanSizeOverride (EpoxyModel.SpanSizeOverrideCallback someEpoxyHookWhichDoesntDoAnything)
    {
    super.spanSizeOverride(someEpoxyHookWhichDoesntDoAnything);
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
  public void unbind (BannerWidget view)
    {
    super.unbind(view);
    }

  /**
   * Returns the first argument, the total span count Epoxy supplies, so the banner occupies a
   * whole grid row.
   */
  @Override
  public int getSpanSize (int widthSpec, int heightSpec, int position)
    {
    return widthSpec;
    }

  /**
   * A view type of 0 lets Epoxy derive the type from the model class.
   */
  @Override
  protected int getViewType ()
    {
    return 0;
    }

  @Override
  public boolean equals (java.lang.Object o)
    {

    if (this == o)
      {
      return true;
      }
    if (!(o instanceof BannerWidgetModel))
      {
      return false;
      }
    if (!super.equals(o))
      {
      return false;
      }
    BannerWidgetModel that = (BannerWidgetModel) o;
    // The holder's own equals decides equality, and two null holders count as equal.
    if (((this.uiModel) != null ? !(this.uiModel).equals(that.uiModel) : (that.uiModel) != null))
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
    // Example: with a base hash s and a holder hashing to h, the result is s*28629151 + h. When
    // the holder is null it is just s*28629151, with int overflow wrapping.
    _result = _result + ((this .uiModel) != null ? (this .uiModel).hashCode() : 0);
    return _result;
    }

  public BannerWidgetModel setUiModel (@NotNull(exception = Exception.class, value = "") UIModelAndListener<BannerUIModel> uiModel)
    {

    // The assigned bit is set before onMutation, then the field is stored.
    this.assignedFields.set(0);
    this.onMutation();
    this.uiModel=uiModel;
    return this;
    }

  @Override
  public void bind (BannerWidget object)
    {
    super.bind(object);
    // The view receives the holder as a whole, and the view's bind decides how to render it.
    object.bind(this.uiModel);
    }

  @Override
  public void bind (BannerWidget object, EpoxyModel previousModel)
    {

    if (previousModel instanceof BannerWidgetModel)
      {
      BannerWidgetModel that = (BannerWidgetModel) previousModel;
      super.bind(object);
      // Skips re-binding when the holder equals the previous one, so an unchanged banner is not
      // redrawn.
      if (((this.uiModel) != null ? !(this.uiModel).equals(that.uiModel) : (that.uiModel) != null))
        {
        object.bind(this.uiModel);
        }
      return;
      }
    // A previous model that is null or of another type leads to a full bind.
    this.bind(object);
    }

  @Override
  public BannerWidget buildView (ViewGroup parent)
    {
    // The view is built from the parent's context, and MarginLayoutParams let the parent apply
    // margins to it.
    BannerWidget v = new BannerWidget(parent.getContext());
    // Full parent width, height from the content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
    }

  @Override
  public void handlePostBind (BannerWidget object, int position)
    {

    }

  @Override
  public void handlePreBind (EpoxyViewHolder holder, BannerWidget object, int position)
    {

    }

  @Override
  public BannerWidgetModel hide ()
    {
    super.hide();
    return this;
    }

  @Override
  public java.lang.String toString ()
    {
    return (("BannerWidgetModel_{"+"bind_UIModelAndListener="+this.uiModel)+"}")+super.toString();
    }

  @Override
  public BannerWidgetModel id (long id)
    {
    super.id(id);
    return this;
    }

  @Override
  public BannerWidgetModel id (long id1, long id2)
    {
    super.id(id1, id2);
    return this;
    }

  @Override
  public BannerWidgetModel id (java.lang.CharSequence key)
    {
    super.id(key);
    return this;
    }

  @Override
  public BannerWidgetModel id (java.lang.CharSequence key, long id)
    {
    super.id(key, id);
    return this;
    }

  @Override
  public BannerWidgetModel id (java.lang.CharSequence key, java.lang.CharSequence... otherKeys)
    {
    super.id(key, otherKeys);
    return this;
    }

  /**
   * Like the other id overloads, this one returns this as BannerWidgetModel so setter chains stay
   * typed.
   */
  @Override
  public BannerWidgetModel id (java.lang.Number... ids)
    {
    super.id(ids);
    return this;
    }
}
