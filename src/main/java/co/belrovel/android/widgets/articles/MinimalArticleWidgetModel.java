/*
 * Describes one MinimalArticleWidget row in an Epoxy list and moves three values into it: a holder
 * of article UI models, an optional top margin and an optional settings click listener. Callers
 * fill the model through chained setters, and Epoxy then builds the view in code with buildView
 * and pushes the values into it with bind. When the row is rebound, the two-argument bind compares
 * against the previous model and re-applies only the fields that changed. After each bind,
 * handlePostBind asks the view to apply its settings listener, and unbind clears that listener
 * again.
 */
package co.belrovel.android.widgets.articles;

import android.view.View;
import android.view.ViewGroup;

import app.uimodels2.ArticleUIModel;

import co.belrovel.android.widgets.UIModelsPositionsAndListener;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MinimalArticleWidgetModel
  extends EpoxyModel<MinimalArticleWidget>
  implements GeneratedModel<MinimalArticleWidget> {

  /**
   * Passed to the view on every full bind. Null is a legal value and is also what reset restores.
   */
  @Nullable("")
  private Integer marginTop = null;

  /**
   * Only nullness matters to equals, hashCode and the diffing bind. The listener instance itself
   * is never compared.
   */
  @Nullable("")
  private View.OnClickListener clickOnSettingsListener = null;

  @NotNull(exception = Exception.class, value = "")
  private UIModelsPositionsAndListener<ArticleUIModel> uiModels;
  /**
   * Only bit 0 is ever set, by setUiModels. reset clears all bits.
   */
  private final BitSet assignedFields = new BitSet(3);

  /**
   * Each id overload defers to EpoxyModel and returns this typed as the subclass, so a chain of
   * setters keeps its concrete type.
   */
  @Override
  public MinimalArticleWidgetModel id (java.lang.Number... ids)
    {
    super.id(ids);
    return this;
    }

  /**
   * Views of this model come only from buildView, so any attempt to use a layout resource fails at
   * once.
   */
  @Override
  public MinimalArticleWidgetModel layout (int layoutRes)
    {
    throw (new java.lang.UnsupportedOperationException("Layout resources are unsupported with programmatic views."));
    }

  public MinimalArticleWidgetModel setMarginTop (@Nullable("") java.lang.Integer marginTop)
    {


    // onMutation runs before the field changes, which lets Epoxy check whether the model may still
    // be edited.
    this.onMutation();
    this.marginTop=marginTop;
    return this;
    }

  @Override
  public void onVisibilityChanged (float visibleHeightPercent, float visibleWidthPercent, int visibleHeight, int visibleWidth, MinimalArticleWidget view)
    {
    super.onVisibilityChanged(visibleHeightPercent, visibleWidthPercent, visibleHeight, visibleWidth, view);
    }

  @Override
  public void onVisibilityStateChanged (int visibilityState, MinimalArticleWidget view)
    {
    super.onVisibilityStateChanged(visibilityState, view);
    }

  /**
   * Fields go back to their declared defaults and the assigned bits are cleared before the base
   * reset. A reused instance therefore carries nothing from its earlier use.
   */
  @Override
  public MinimalArticleWidgetModel reset ()
    {
    this.assignedFields.clear();
    this.uiModels=null;
    this.marginTop=null;
    this.clickOnSettingsListener=null;
    super.reset();
    return this;
    }

  @Override
  public MinimalArticleWidgetModel show ()
    {
    super.show();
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
  public MinimalArticleWidgetModel show (boolean show)
    {
    super.show(show);
    return this;
    }

  @Override
  public MinimalArticleWidgetModel spanSizeOverride (EpoxyModel.SpanSizeOverrideCallback someEpoxyHookWhichDoesntDoAnything)
    {
    super.spanSizeOverride(someEpoxyHookWhichDoesntDoAnything);
    return this;
    }

  @Override
  public void unbind (MinimalArticleWidget view)
    {
    super.unbind(view);
    // Detaching the listener keeps a recycled view from firing the previous row's settings click.
    view.setClickOnSettingsListener(null);
    }

  /**
   * Returns the first argument unchanged, which Epoxy passes as the total span count, so the row
   * fills the full width of a grid.
   */
  @Override
  public int getSpanSize (int widthSpec, int heightSpec, int position)
    {
    return widthSpec;
    }

  /**
   * A zero view type leaves Epoxy to assign the type from the model class rather than from a
   * layout.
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
    if (!(o instanceof MinimalArticleWidgetModel))
      {
      return false;
      }
    if (!super.equals(o))
      {
      return false;
      }
    MinimalArticleWidgetModel that = (MinimalArticleWidgetModel) o;
    if (((this.uiModels) != null ? !(this.uiModels).equals(that.uiModels) : (that.uiModels) != null))
      {
      return false;
      }
    if (((this.marginTop) != null ? !(this.marginTop).equals(that.marginTop) : (that.marginTop) != null))
      {
      return false;
      }
    // Two different non-null listeners count as equal here. Swapping one listener for another
    // therefore does not make the models differ.
    if ((((this.clickOnSettingsListener) == null)!= ((that.clickOnSettingsListener) == null)))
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
    // Example: with uiModels null, marginTop 8 and a listener set, the steps give r = s*28629151 +
    // 0, then r = 31*r + 8, then r = 31*r + 1. Here s is the base hash, and int overflow wraps
    // silently.
    _result = _result + ((this .uiModels) != null ? (this .uiModels).hashCode() : 0);
    _result = 31 * _result + ((this .marginTop) != null ? (this .marginTop).hashCode() : 0);
    _result = 31 * _result + ((this .clickOnSettingsListener) != null ? 1 : 0);
    return _result;
    }

  public MinimalArticleWidgetModel setUiModels (@NotNull(exception = Exception.class, value = "") UIModelsPositionsAndListener<ArticleUIModel> uiModels)
    {

    this.assignedFields.set(0);
    this.onMutation();
    this.uiModels=uiModels;
    return this;
    }

  /**
   * A full bind pushes all three fields. The settings listener is set last, just before
   * handlePostBind applies it.
   */
  @Override
  public void bind (MinimalArticleWidget object)
    {
    super.bind(object);
    object.setUiModels(this.uiModels);
    object.setMarginTop(this.marginTop);
    object.setClickOnSettingsListener(this.clickOnSettingsListener);
    }

  /**
   * Each setter on the view is called only when its field differs from the previous model, using
   * the same null-aware checks as equals.
   */
  @Override
  public void bind (MinimalArticleWidget object, EpoxyModel previousModel)
    {

    if (previousModel instanceof MinimalArticleWidgetModel)
      {
      MinimalArticleWidgetModel that = (MinimalArticleWidgetModel) previousModel;
      super.bind(object);
      if (((this.uiModels) != null ? !(this.uiModels).equals(that.uiModels) : (that.uiModels) != null))
        {
        object.setUiModels(this.uiModels);
        }
      if (((this.marginTop) != null ? !(this.marginTop).equals(that.marginTop) : (that.marginTop) != null))
        {
        object.setMarginTop(this.marginTop);
        }
      if ((((this.clickOnSettingsListener) == null)!= ((that.clickOnSettingsListener) == null)))
        {
        object.setClickOnSettingsListener(this.clickOnSettingsListener);
        }
      return;
      }
    // A null previous model, or one of another type, fails the instanceof test and falls back to a
    // full bind.
    this.bind(object);
    }

  @Override
  public MinimalArticleWidget buildView (ViewGroup parent)
    {
    // The view is created with the parent's context.
    MinimalArticleWidget v = new MinimalArticleWidget(parent.getContext());
    // Full parent width, height taken from the content.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
    }

  public MinimalArticleWidgetModel setClickOnSettingsListener (@Nullable("") View.OnClickListener clickOnSettingsListener)
    {


    this.onMutation();
    this.clickOnSettingsListener=clickOnSettingsListener;
    return this;
    }

  /**
   * Runs after bind, so the view applies whichever listener the bind just stored, including null.
   */
  @Override
  public void handlePostBind (MinimalArticleWidget object, int position)
    {
    object.applySettingsClickListener();
    }

  @Override
  public void handlePreBind (EpoxyViewHolder holder, MinimalArticleWidget object, int position)
    {

    }

  @Override
  public String toString ()
    {
    return ((((("MinimalArticleWidgetModel_{"+"bind_UIModelsPositionsAndListener="+this.uiModels)+", "+"marginTop_Integer="+this.marginTop)+", "+"clickOnSettingsListener_OnClickListener="+this.clickOnSettingsListener)+"}")+super.toString());
    }

  @Override
  public MinimalArticleWidgetModel hide ()
    {
    super.hide();
    return this;
    }

  @Override
  public MinimalArticleWidgetModel id (long id)
    {
    super.id(id);
    return this;
    }

  @Override
  public MinimalArticleWidgetModel id (long id1, long id2)
    {
    super.id(id1, id2);
    return this;
    }

  @Override
  public MinimalArticleWidgetModel id (java.lang.CharSequence key)
    {
    super.id(key);
    return this;
    }

  @Override
  public MinimalArticleWidgetModel id (java.lang.CharSequence key, long id)
    {
    super.id(key, id);
    return this;
    }

  @Override
  public MinimalArticleWidgetModel id (java.lang.CharSequence key, java.lang.CharSequence... otherKeys)
    {
    super.id(key, otherKeys);
    return this;
    }
}
