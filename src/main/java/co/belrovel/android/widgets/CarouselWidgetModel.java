/*
 * Holds the attributes of one carousel row in an Epoxy list and applies them to a CarouselWidget
 * that buildView creates in code, since no layout resource is used. Each setter calls onMutation,
 * and some also set a bit in changedFlags, before the value is stored. bind(object) applies every
 * attribute to a fresh view. bind(object, previousModel) compares against the model that last
 * bound the same view and calls only the view setters whose values differ. equals and hashCode
 * cover the same fields that bind reads, and reset returns everything to its declared defaults so
 * the instance can be filled again.
 */
package co.belrovel.android.widgets;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Epoxy model for a CarouselWidget built in code. changedFlags tells apart attributes that exclude
 * each other, as read by bind and bind(object): bit 2 numViewsToShowOnScreen, 3 initialPrefetchItemCount, 4
 * paddingRes, 5 paddingDp, 6 padding, 7 models.
 */
public class CarouselWidgetModel extends EpoxyModel<CarouselWidget>
    implements GeneratedModel<CarouselWidget> {
  /**
   * Records which of the exclusive attributes were chosen. setModels and setPadding set bits,
   * setPadding also clears bits 4 and 5, and reset clears them all.
   */
  private final BitSet changedFlags = new BitSet(8);
  @Nullable("")
  private String backgroundColor = null;
  private boolean hasFixedSize = false;
  /**
   * 0f is the value bind applies when neither bit 2 nor bit 3 is set.
   */
  private float numViewsToShowOnScreen = 0f;
  private int initialPrefetchItemCount = 0;
  private int paddingRes = 0;
  /**
   * -1 is the default handed to setPaddingDp when none of bits 4, 5 or 6 is set, so every bind
   * still makes exactly one padding call.
   */
  private int paddingDp = -1;
  private Carousel.Padding padding = null;
  /**
   * Marked non-null but stays null until setModels is called, and reset sets it back to null.
   */
  @NonNull
  private List<? extends EpoxyModel<?>> models;

  /**
   * Delegates to the base id and returns this subtype, so calls can keep chaining on
   * CarouselWidgetModel. The show, hide and other id overloads below follow the same pattern.
   */
  @Override
  public CarouselWidgetModel id(
      Number... numbers) {
    super.id(numbers);
    return this;
  }

  @Override
  public CarouselWidgetModel layout(int layoutRes) {
    // The view comes from buildView, not from a layout resource, so any caller that passes a
    // layout id fails here.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  public CarouselWidgetModel setModels(@NonNull List<? extends EpoxyModel<?>> models) {
    // The flag and onMutation come before the assignment, so if onMutation throws, the previous
    // list is still in place.
    changedFlags.set(7);
    onMutation();
    this.models = models;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, CarouselWidget object) {
    // Passes visibility events straight to the base class. Nothing in this model reacts to them.
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CarouselWidget object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * The padding kinds exclude each other: this clears bits 4 and 5 and resets paddingRes and
   * paddingDp to their defaults, so bind and bind(object) apply this object.
   */
  public CarouselWidgetModel setPadding(Carousel.Padding padding) {
    changedFlags.set(6);
    changedFlags.clear(4);
    // Example: with bit 5 set and paddingDp 8, this call leaves paddingDp at -1, bit 5 clear and
    // only bit 6 set.
    paddingRes = 0;
    changedFlags.clear(5);
    paddingDp = -1;
    onMutation();
    this.padding = padding;
    return this;
  }

  @Override
  public CarouselWidgetModel reset() {
    // Every field and flag goes back to its declared default before super.reset runs.
    changedFlags.clear();
    backgroundColor = null;
    hasFixedSize = false;
    numViewsToShowOnScreen = 0f;
    initialPrefetchItemCount = 0;
    paddingRes = 0;
    paddingDp = -1;
    padding = null;
    models = null;
    super.reset();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Throws for the same reason as layout: this model has no layout id that could replace
    // buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public CarouselWidgetModel show() {
    super.show();
    return this;
  }

  @Override
  public CarouselWidgetModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CarouselWidgetModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Always takes the whole row of a grid. With spanCount 3 the model spans all 3 columns,
    // whatever its position or the item count.
    return spanCount;
  }

  @Override
  public void unbind(CarouselWidget object) {
    super.unbind(object);
    // The view's clear runs only after the base unbind has finished.
    object.clear();
  }

  @Override
  protected int getViewType() {
    // Returns 0 instead of a value derived from the layout, because getDefaultLayout throws for
    // this model.
    return 0;
  }

  /**
   * Base attributes are compared first, then every field that bind reads. Float.compare tells 0.0f
   * apart from -0.0f and counts NaN as equal to itself.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CarouselWidgetModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CarouselWidgetModel that = (CarouselWidgetModel) o;
    if (backgroundColor != null ? !backgroundColor.equals(that.backgroundColor) : that.backgroundColor != null) {
      return false;
    }
    if (hasFixedSize != that.hasFixedSize) {
      return false;
    }
    if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
      return false;
    }
    if (initialPrefetchItemCount != that.initialPrefetchItemCount) {
      return false;
    }
    if (paddingRes != that.paddingRes) {
      return false;
    }
    if (paddingDp != that.paddingDp) {
      return false;
    }
    if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
      return false;
    }
    return models != null ? models.equals(that.models) : that.models == null;
  }

  @Override
  public int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    // Each field is folded in as 31 * result + its hash. A null or false field adds 0 and true
    // adds 1.
    result = 31 * result + (backgroundColor != null ? backgroundColor.hashCode() : 0);
    result = 31 * result + (hasFixedSize ? 1 : 0);
    // 0.0f and -0.0f both hash to 0 here, because != treats them as the same value. equals tells
    // them apart, but equal models still get equal hashes.
    result = 31 * result + (numViewsToShowOnScreen != +0.0f ? Float.floatToIntBits(numViewsToShowOnScreen) : 0);
    result = 31 * result + initialPrefetchItemCount;
    result = 31 * result + paddingRes;
    result = 31 * result + paddingDp;
    result = 31 * result + (padding != null ? padding.hashCode() : 0);
    result = 31 * result + (models != null ? models.hashCode() : 0);
    return result;
  }

  /**
   * No flag is set. Both bind methods read backgroundColor directly, and null counts as a value of
   * its own.
   */
  public CarouselWidgetModel setBackgroundColor(@Nullable("") String backgroundColor) {
    onMutation();
    this.backgroundColor = backgroundColor;
    return this;
  }

  public CarouselWidgetModel setHasFixedSize(boolean hasFixedSize) {
    onMutation();
    this.hasFixedSize = hasFixedSize;
    return this;
  }

  /**
   * No work happens before or after bind for this model. Both hooks are empty.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CarouselWidget object, final int position) {
  }

  @Override
  public void handlePostBind(final CarouselWidget object, int position) {
  }

  @Override
  public void bind(CarouselWidget object, EpoxyModel previousModel) {
    // A previous model of another type has no fields to compare, so every attribute is applied.
    if (!(previousModel instanceof CarouselWidgetModel)) {
      bind(object);
      return;
    }

    CarouselWidgetModel that = (CarouselWidgetModel) previousModel;
    // super.bind and not this class's bind, so below only the attributes that differ from previousModel
    // are pushed.
    super.bind(object);

    // Each padding kind is pushed only when it differs from the previous model's value for that
    // same kind.
    if (changedFlags.get(4)) {
      if (paddingRes != (that.paddingRes)) {
        object.setPaddingRes(paddingRes);
      }
    } else if (changedFlags.get(5)) {
      if (paddingDp != (that.paddingDp)) {
        object.setPaddingDp(paddingDp);
      }
    } else if (changedFlags.get(6)) {
      // If the previous model used paddingRes or paddingDp, its padding field says nothing about
      // the view. In that case the padding object is applied without comparing.
      if (that.changedFlags.get(6)) {
        if (padding != null ? !padding.equals(that.padding) : that.padding != null) {
          object.setPadding(padding);
        }
      } else {
        object.setPadding(padding);
      }
    } else if (that.changedFlags.get(4) || that.changedFlags.get(5) || that.changedFlags.get(6)) {
      object.setPaddingDp(paddingDp);
    }

    // backgroundColor and hasFixedSize have no flags. The view is called only when the value
    // differs from the previous model's.
    if (backgroundColor != null ? !backgroundColor.equals(that.backgroundColor) : that.backgroundColor != null) {
      object.applyColor(backgroundColor);
    }

    if (hasFixedSize != that.hasFixedSize) {
      object.setHasFixedSize(hasFixedSize);
    }

    // Same scheme for the count pair: bit 2 wins over bit 3. If neither bit is set here but one
    // was set on the previous model, the default numViewsToShowOnScreen 0f is pushed in its place.
    if (changedFlags.get(2)) {
      if (Float.compare(that.numViewsToShowOnScreen, numViewsToShowOnScreen) != 0) {
        object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
      }
    } else if (changedFlags.get(3)) {
      if (initialPrefetchItemCount != (that.initialPrefetchItemCount)) {
        object.setInitialPrefetchItemCount(initialPrefetchItemCount);
      }
    } else if (that.changedFlags.get(2) || that.changedFlags.get(3)) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    }

    // List equality decides whether the carousel receives its models again. A separate list that
    // is equal to the previous one skips setModels.
    if (models != null ? !models.equals(that.models) : that.models != null) {
      object.setModels(models);
    }
  }

  @Override
  public void bind(CarouselWidget object) {
    super.bind(object);
    // Exactly one padding call is made. The first set bit among 4, 5 and 6 wins, and otherwise
    // paddingDp -1 is applied, so a recycled view always gets a padding call.
    if (changedFlags.get(4)) {
      object.setPaddingRes(paddingRes);
    } else if (changedFlags.get(5)) {
      object.setPaddingDp(paddingDp);
    } else if (changedFlags.get(6)) {
      object.setPadding(padding);
    } else {
      object.setPaddingDp(paddingDp);
    }
    object.applyColor(backgroundColor);
    object.setHasFixedSize(hasFixedSize);
    // Likewise exactly one of the two count setters runs, with numViewsToShowOnScreen 0f as the
    // fallback.
    if (changedFlags.get(2)) {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    } else if (changedFlags.get(3)) {
      object.setInitialPrefetchItemCount(initialPrefetchItemCount);
    } else {
      object.setNumViewsToShowOnScreen(numViewsToShowOnScreen);
    }
    // models is passed as it is, which is null if setModels was never called after construction or
    // reset.
    object.setModels(models);
  }

  @Override
  public CarouselWidget buildView(ViewGroup viewGroup) {
    CarouselWidget v = new CarouselWidget(viewGroup.getContext());
    // The view fills the parent's width and wraps its content in height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public String toString() {
    // Lists every field with its type as a suffix, followed by the base model's text.
    return "CarouselWidgetModel_{" +
        "backgroundColor_String=" + backgroundColor +
        ", hasFixedSize_Boolean=" + hasFixedSize +
        ", numViewsToShowOnScreen_Float=" + numViewsToShowOnScreen +
        ", initialPrefetchItemCount_Int=" + initialPrefetchItemCount +
        ", paddingRes_Int=" + paddingRes +
        ", paddingDp_Int=" + paddingDp +
        ", padding_Padding=" + padding +
        ", models_List=" + models +
        "}" +
        super.toString();
  }

  @Override
  public CarouselWidgetModel hide() {
    super.hide();
    return this;
  }

  @Override
  public CarouselWidgetModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CarouselWidgetModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CarouselWidgetModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CarouselWidgetModel id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public CarouselWidgetModel id(CharSequence key1, CharSequence... other) {
    super.id(key1, other);
    return this;
  }
}
