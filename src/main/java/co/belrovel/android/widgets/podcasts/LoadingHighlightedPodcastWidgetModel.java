/*
 * Describes a LoadingHighlightedPodcastWidget row in an Epoxy list whose only state is an optional
 * background color string. setBackgroundColor stores the color, buildView creates the view in
 * code, and bind passes the color to the view's setWidgetColor. On a rebind against a previous
 * model of this class, the color is re-applied only if it changed. equals and hashCode cover just
 * this one field beyond EpoxyModel's own state. The class keeps no assigned-field bits, so reset
 * has only the color to clear.
 */
package co.belrovel.android.widgets.podcasts;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import org.jetbrains.annotations.Nullable;

public class LoadingHighlightedPodcastWidgetModel
  extends EpoxyModel<LoadingHighlightedPodcastWidget>
  implements GeneratedModel<LoadingHighlightedPodcastWidget> {

  /**
   * Null by default and after reset. Null is passed to setWidgetColor as is.
   */
  @Nullable("")
  private String backgroundColor = null;

  /**
   * Layout resources are rejected because buildView always makes the view.
   */
  @Override
  public LoadingHighlightedPodcastWidgetModel layout (int layoutRes)
    {
    throw (new java.lang.UnsupportedOperationException(
      "Layout resources are unsupported with programmatic views."
    ));
    }

  @Override
  public void onVisibilityChanged (float visibleHeightPercent, float visibleWidthPercent, int visibleHeight, int visibleWidth, LoadingHighlightedPodcastWidget view)
    {
    super.onVisibilityChanged(visibleHeightPercent, visibleWidthPercent, visibleHeight, visibleWidth, view);
    }

  @Override
  public void onVisibilityStateChanged (int visibilityState, LoadingHighlightedPodcastWidget view)
    {
    super.onVisibilityStateChanged(visibilityState, view);
    }

  @Override
  public LoadingHighlightedPodcastWidgetModel reset ()
    {
    // Clears the color before EpoxyModel resets its own state, so a reused model binds with no
    // leftover color.
    this.backgroundColor=null;
    super.reset();
    return this;
    }

  @Override
  public LoadingHighlightedPodcastWidgetModel show ()
    {
    super.show();
    return this;
    }

  @Override
  public LoadingHighlightedPodcastWidgetModel show (boolean show)
    {
    super.show(show);
    return this;
    }

  /**
   * Forwards to EpoxyModel and returns this with the subclass type for chaining.
   */
  @Override
  public LoadingHighlightedPodcastWidgetModel spanSizeOverride (EpoxyModel.SpanSizeOverrideCallback someEpoxyHookWhichDoesntDoAnything)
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
  public void unbind (LoadingHighlightedPodcastWidget view)
    {
    super.unbind(view);
    }

  /**
   * Returns the first argument, the total span count Epoxy passes in, so the row spans the full
   * grid width.
   */
  @Override
  public int getSpanSize (int widthSpec, int heightSpec, int position)
    {
    return widthSpec;
    }

  /**
   * Returning 0 has Epoxy derive the view type from the model class.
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
    if (!(o instanceof LoadingHighlightedPodcastWidgetModel))
      {
      return false;
      }
    if (!super.equals(o))
      {
      return false;
      }
    LoadingHighlightedPodcastWidgetModel that = (LoadingHighlightedPodcastWidgetModel) o;
    // Equality beyond the base check rests on the color alone, compared null-safely: two nulls
    // match, and a null and a string do not.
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
    // Example: with a base hash s and a null color, the result is s*28629151. With a color hashing
    // to c, it is s*28629151 + c, wrapping on int overflow.
    _result = _result + ((this .backgroundColor) != null ? (this .backgroundColor).hashCode() : 0);
    return _result;
    }

  public LoadingHighlightedPodcastWidgetModel setBackgroundColor (@Nullable("") java.lang.String backgroundColor)
    {


    // onMutation is called before the new color is stored.
    this.onMutation();
    this.backgroundColor=backgroundColor;
    return this;
    }

  @Override
  public void bind (LoadingHighlightedPodcastWidget object)
    {
    super.bind(object);
    // A full bind always calls setWidgetColor, even with a null color.
    object.setWidgetColor(this.backgroundColor);
    }

  @Override
  public void bind (LoadingHighlightedPodcastWidget object, EpoxyModel previousModel)
    {

    if (previousModel instanceof LoadingHighlightedPodcastWidgetModel)
      {
      LoadingHighlightedPodcastWidgetModel that = (LoadingHighlightedPodcastWidgetModel) previousModel;
      super.bind(object);
      // Skips setWidgetColor when the color equals the previous model's, so an unchanged row is
      // not recolored.
      if (((this.backgroundColor) != null ? !(this.backgroundColor).equals(that.backgroundColor) : (that.backgroundColor) != null))
        {
        object.setWidgetColor(this.backgroundColor);
        }
      return;
      }
    // A null previous model, or one of a different class, falls back to the full bind.
    this.bind(object);
    }

  @Override
  public LoadingHighlightedPodcastWidget buildView (ViewGroup parent)
    {
    // Built with the parent's context, full parent width and content height.
    LoadingHighlightedPodcastWidget v = new LoadingHighlightedPodcastWidget(parent.getContext());
    // Full parent width, height from the content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
    }

  /**
   * No work is done before or after binding.
   */
  @Override
  public void handlePostBind (LoadingHighlightedPodcastWidget object, int position)
    {

    }

  @Override
  public void handlePreBind (EpoxyViewHolder holder, LoadingHighlightedPodcastWidget object, int position)
    {

    }

  @Override
  public LoadingHighlightedPodcastWidgetModel hide ()
    {
    super.hide();
    return this;
    }

  @Override
  public java.lang.String toString ()
    {
    return (("LoadingHighlightedPodcastWidgetModel_{"+"backgroundColor_String="+this.backgroundColor)+"}")+super.toString();
    }

  @Override
  public LoadingHighlightedPodcastWidgetModel id (long id)
    {
    super.id(id);
    return this;
    }

  @Override
  public LoadingHighlightedPodcastWidgetModel id (long id1, long id2)
    {
    super.id(id1, id2);
    return this;
    }

  @Override
  public LoadingHighlightedPodcastWidgetModel id (java.lang.CharSequence key)
    {
    super.id(key);
    return this;
    }

  @Override
  public LoadingHighlightedPodcastWidgetModel id (java.lang.CharSequence key, long id)
    {
    super.id(key, id);
    return this;
    }

  @Override
  public LoadingHighlightedPodcastWidgetModel id (java.lang.CharSequence key, java.lang.CharSequence... otherKeys)
    {
    super.id(key, otherKeys);
    return this;
    }

  /**
   * Returns this as LoadingHighlightedPodcastWidgetModel, like the other id overloads.
   */
  @Override
  public LoadingHighlightedPodcastWidgetModel id (java.lang.Number... ids)
    {
    super.id(ids);
    return this;
    }
}
