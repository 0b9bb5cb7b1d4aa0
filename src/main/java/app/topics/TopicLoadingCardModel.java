/*
 * Epoxy model for a TopicLoadingCardWidget built in code: bindInt goes to the widget's fadeIn and
 * cellWidth to setCellSize. Both setters call onMutation before storing. equals and hashCode cover
 * both fields, and the two-argument bind compares them with the previous model so only changed
 * ones are applied. Unlike TopicCardModel it implements no builder interface and keeps no
 * changed-flags set; its other methods forward to EpoxyModel and return this.
 */
package app.topics;

import android.view.ViewGroup;

import co.belrovel.android.widgets.spaces.TopicLoadingCardWidget;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import org.jetbrains.annotations.Nullable;

/**
 * This a simple model to display a loading card
 */

public class TopicLoadingCardModel
extends EpoxyModel<TopicLoadingCardWidget>
implements GeneratedModel<TopicLoadingCardWidget>
    {
    /**
     * Defaults to 0, returns to 0 in reset, and is handed to fadeIn on every full bind.
     */
    private int bindInt = 0;
    /**
     * Passed to setCellSize even when null; the initializer and reset both leave it null.
     */
    private @Nullable("") Integer cellWidth = null;

    /**
     * Each id overload forwards to EpoxyModel and returns this typed as TopicLoadingCardModel, so
     * setBindInt and setCellWidth stay chainable.
     */
    @Override
    public TopicLoadingCardModel
    id(Number... ids)
        {
        super.id(ids);
        return this;
        }

    @Override
    public boolean
    equals(Object o)
        {
        if (o == this)
            return true;
        if (!(o instanceof TopicLoadingCardModel))
            return false;
        if (!super.equals(o))
            return false;
        TopicLoadingCardModel that = (TopicLoadingCardModel) o;
        // bindInt is compared by value and cellWidth null-safely; keep this in step with hashCode
        // and bind(object, previousModel).
        if (this.bindInt != that.bindInt)
            return false;
        if (((that.cellWidth == null) != (this.cellWidth == null)) || (this.cellWidth != null && !this.cellWidth.equals(that.cellWidth)))
            return false;
        return true;
        }

    @Override
    public int
    hashCode()
        {
        int result = super.hashCode();
        // bindInt is added raw before the final multiply, so bindInt 1 instead of 0 raises the
        // result by exactly 31, wrapping in int arithmetic.
        result = 28629151 * result + bindInt;
        result = 31 * result + (cellWidth != null ? cellWidth.hashCode() : 0);
        return result;
        }

    /**
     * The visibility and unbind callbacks forward to EpoxyModel with no extra work.
     */
    @Override
    public void
    onVisibilityChanged(
        float percentVisibleHeight,
        float percentVisibleWidth,
        int visibleHeight,
        int visibleWidth,
        TopicLoadingCardWidget object)
        {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
        }

    @Override
    public void
    onVisibilityStateChanged(
        int layout,
        TopicLoadingCardWidget object)
        {
        super.onVisibilityStateChanged(layout, object);
        }

    @Override
    public void
    unbind(TopicLoadingCardWidget object)
        {
        super.unbind(object);
        }

    @Override
    public TopicLoadingCardModel
    reset()
        {
        // Both fields go back to their defaults before super.reset, so any new field needs a reset
        // here.
        bindInt = 0;
        cellWidth = null;
        super.reset();
        return this;
        }

    @Override
    public TopicLoadingCardModel
    show()
        {
        super.show();
        return this;
        }

    @Override
    public TopicLoadingCardModel
    show(boolean visible)
        {
        super.show(visible);
        return this;
        }

    @Override
    public TopicLoadingCardModel
    layout(int layoutRes)
        {
        // The view is built in code by buildView, so layout resources are rejected here and in getDefaultLayout.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
        }

    @Override
    public TopicLoadingCardModel
    spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride)
        {
        // There is no builder interface here, so spanSizeOverride calls super directly and returns this for
        // chaining.
        super.spanSizeOverride(spanSizeOverride);
        return this;
        }

    public TopicLoadingCardModel
    setCellWidth(@Nullable("") Integer cellWidth)
        {
        onMutation();
        this.cellWidth = cellWidth;
        return this;
        }

    /**
     * Any int is accepted. 0 is also the default, so setting 0 on a fresh model makes no
     * difference to equals or hashCode.
     */
    public TopicLoadingCardModel
    setBindInt(int bindInt)
        {
        onMutation();
        this.bindInt = bindInt;
        return this;
        }

    @Override
    protected int
    getDefaultLayout()
        {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
        }

    /**
     * Returns the first argument unchanged; height and relativePosition play no part.
     */
    @Override
    public int
    getSpanSize(
        int width,
        int height,
        int relativePosition)
        {
        return width;
        }

    /**
     * Fixed at 0, since getDefaultLayout throws and so cannot supply a layout-based type.
     */
    @Override
    protected int
    getViewType()
        {
        return 0;
        }

    /**
     * A full bind always calls fadeIn, even when bindInt is 0, and then setCellSize.
     */
    @Override
    public void
    bind(TopicLoadingCardWidget object)
        {
        super.bind(object);
        object.fadeIn(bindInt);
        object.setCellSize(this.cellWidth);
        }

    @Override
    public void
    bind(
        TopicLoadingCardWidget object,
        EpoxyModel previousModel)
        {
        // A previous model of another type gets a full bind; otherwise only fields that differ are
        // applied again.
        if (!(previousModel instanceof TopicLoadingCardModel)) {
            bind(object);
            return;
            }
        TopicLoadingCardModel that = (TopicLoadingCardModel) previousModel;
        super.bind(object);
        // Plain int comparison: a previous bindInt of 2 and a new one of 2 skips fadeIn, while 2
        // then 3 calls fadeIn(3).
        if (bindInt != that.bindInt) {
            object.fadeIn(bindInt);
            }
        // Null-safe difference test, as in TopicCardModel: both null skips setCellSize, while one
        // null passes this model's value through.
        if (
            ((this.cellWidth != null && this.cellWidth.equals(that.cellWidth)) || (this.cellWidth == null && that.cellWidth == null)) == false) {
            object.setCellSize(this.cellWidth);
            }
        }

    /**
     * Builds a fresh widget per call with full parent width and content height, so nothing is
     * inflated from a layout.
     */
    @Override
    public TopicLoadingCardWidget
    buildView(ViewGroup parent)
        {
        TopicLoadingCardWidget view = new TopicLoadingCardWidget(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
        }

    /**
     * The pre-bind and post-bind hooks are empty; all view work happens in the bind methods.
     */
    @Override
    public void
    handlePreBind(
        EpoxyViewHolder holder,
        TopicLoadingCardWidget object,
        int position)
        {}

    @Override
    public void
    handlePostBind(TopicLoadingCardWidget object, int position) {}

    /**
     * The text is labeled TopicLoadingCardWidgetModel_, not the class name, and ends with
     * EpoxyModel's toString.
     */
    @Override
    public String
    toString()
        {
        return "TopicLoadingCardWidgetModel_{"
            + "bind_"
            + "Int"
            + "="
            + bindInt
            + ", "
            + "applyCellWidth_"
            + "Integer"
            + "="
            + cellWidth
            + "}"
            + super.toString();
        }

    @Override
    public TopicLoadingCardModel
    id(
        long id1,
        long id2)
        {
        super.id(id1, id2);
        return this;
        }

    @Override
    public TopicLoadingCardModel
    id(CharSequence key)
        {
        super.id(key);
        return this;
        }

    @Override
    public TopicLoadingCardModel
    id(
        CharSequence key1,
        long key2)
        {
        super.id(key1, key2);
        return this;
        }

    @Override
    public TopicLoadingCardModel
    id(
        CharSequence key1,
        CharSequence... keys)
        {
        super.id(key1, keys);
        return this;
        }

    /**
     * hide, like show, forwards and returns this for chaining.
     */
    @Override
    public TopicLoadingCardModel
    hide()
        {
        super.hide();
        return this;
        }

    @Override
    public TopicLoadingCardModel id(long id)
        {
        super.id(id);
        return this;
        }
    }
