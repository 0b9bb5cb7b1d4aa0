/*
 * Epoxy model that builds a TopicCardWidget in code and pushes two values into it: uiModels
 * through the widget's bind and cellWidth through setCellSize. Setters call onMutation and store
 * the value. equals and hashCode cover the same two fields, and the two-argument bind uses them to
 * rebind only what changed since the previous model. reset empties the model, and the remaining
 * builder-style methods forward to EpoxyModel and return this for chaining.
 */
package app.topics;

import android.view.ViewGroup;

import co.belrovel.android.widgets.UIModelsPositionsAndListener;
import co.belrovel.android.widgets.spaces.TopicCardWidget;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.uimodels2.TopicCardUIModel;

/**
 * This a simple model to display a topic card
 */
public class TopicCardModel
extends EpoxyModel<TopicCardWidget>
implements GeneratedModel<TopicCardWidget>, TopicCardModelBuilder
    {
    /**
     * Bit 0 is set only by setUiModels, and reset clears every bit.
     */
    private final BitSet changedFlags = new BitSet(2);
    /**
     * Passed as it is to TopicCardWidget.bind on each full bind, and whenever it differs from the
     * previous model. It starts null, and reset makes it null again.
     */
    @NotNull(exception = Exception.class, value = "")
    private UIModelsPositionsAndListener<TopicCardUIModel> uiModels;
    /**
     * Handed to setCellSize even when null, on full binds and whenever it differs from the
     * previous model's value.
     */
    @Nullable("")
    private Integer cellWidth = null;

    /**
     * Like every id overload below, this forwards to EpoxyModel and narrows the return type to
     * TopicCardModel, so chained calls keep this model's own setters.
     */
    @Override
    public TopicCardModel
    id(Number... ids)
        {
        super.id(ids);
        return this;
        }

    /**
     * Compares uiModels and cellWidth null-safely after super.equals; keep this in step with
     * hashCode and bind(object, previousModel).
     */
    @Override
    public boolean
    equals(Object o)
        {
        if (o == this)
            return true;
        if (!(o instanceof TopicCardModel))
            return false;
        if (!super.equals(o))
            return false;
        TopicCardModel that = (TopicCardModel) o;
        if (
            ((that.uiModels == null) != (this.uiModels == null)) || (this.uiModels != null && !this.uiModels.equals(that.uiModels)))
            return false;
        if (((that.cellWidth == null) != (this.cellWidth == null)) || (this.cellWidth != null && !this.cellWidth.equals(that.cellWidth)))
            return false;
        return true;
        }

    @Override
    public int
    hashCode()
        {
        // Uses exactly the fields that equals compares, with null counting as 0, so equal models
        // hash alike. With both fields null the result is super.hashCode() times 28629151 times
        // 31, wrapping in int arithmetic.
        int result = super.hashCode();
        result = 28629151 * result + (uiModels != null ? uiModels.hashCode() : 0);
        result = 31 * result + (cellWidth != null ? cellWidth.hashCode() : 0);
        return result;
        }

    /**
     * The visibility and unbind callbacks only forward to EpoxyModel; nothing here reacts to them.
     */
    @Override
    public void
    onVisibilityChanged(
        float percentVisibleHeight,
        float percentVisibleWidth,
        int visibleHeight,
        int visibleWidth,
        TopicCardWidget object)
        {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
        }

    @Override
    public void
    onVisibilityStateChanged(
        int layout,
        TopicCardWidget object)
        {
        super.onVisibilityStateChanged(layout, object);
        }

    @Override
    public void
    unbind(TopicCardWidget object)
        {
        super.unbind(object);
        }

    @Override
    public TopicCardModel
    reset()
        {
        // Every field and flag goes back to its default before super.reset, so any new field needs a
        // reset here.
        changedFlags.clear();
        uiModels = null;
        cellWidth = null;
        super.reset();
        return this;
        }

    /**
     * Returns this so show and hide chain.
     */
    @Override
    public TopicCardModel
    show()
        {
        super.show();
        return this;
        }

    @Override
    public TopicCardModel
    show(boolean visible)
        {
        super.show(visible);
        return this;
        }

    @Override
    public TopicCardModel
    layout(int layoutRes)
        {
        // The view is built in code by buildView, so layout resources are rejected here and in getDefaultLayout.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
        }


    @Override
    public TopicCardModel
    spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride)
        {
        // This calls super.spanSizeOverride, not spanSizeOverride, because the spanSizeOverride override below forwards here and would
        // otherwise recurse endlessly.
        super.spanSizeOverride(spanSizeOverride);
        return this;
        }


    /**
     * Keeps the caller's wrapper object itself, and equals later compares it with equals, not by
     * reference.
     */
    @Override
    public TopicCardModel
    setUiModels(@NotNull(exception = Exception.class, value = "") UIModelsPositionsAndListener<TopicCardUIModel> uiModels)
        {
        this.changedFlags.set(0);
        onMutation();
        this.uiModels = uiModels;
        return this;
        }

    /**
     * Not declared in TopicCardModelBuilder, so it is reachable only through a TopicCardModel
     * reference.
     */
    public TopicCardModel
    setCellWidth(@Nullable("") Integer cellWidth)
        {
        onMutation();
        this.cellWidth = cellWidth;
        return this;
        }

    @Override
    protected int
    getDefaultLayout()
        {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
        }

    /**
     * Returns its first argument as it is and ignores the other two, so 3 in gives 3 out.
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
     * Fixed at 0; since getDefaultLayout throws, the view type cannot come from a layout resource.
     */
    @Override
    protected int
    getViewType()
        {
        return 0;
        }

    /**
     * On a full bind, after EpoxyModel's own bind, both values are pushed unconditionally,
     * uiModels first and cellWidth second.
     */
    @Override
    public void
    bind(TopicCardWidget object)
        {
        super.bind(object);
        object.bind(this.uiModels);
        object.setCellSize(this.cellWidth);
        }

    @Override
    public void
    bind(
        TopicCardWidget object,
        EpoxyModel previousModel)
        {
        // Falls back to a full bind when the previous model is of another type; otherwise only fields
        // that differ are rebound.
        if (!(previousModel instanceof TopicCardModel)) {
            bind(object);
            return;
            }
        TopicCardModel that = (TopicCardModel) previousModel;
        // super.bind is called rather than bind, so unchanged fields are not bound again.
        super.bind(object);
        // True only when the values differ, tested null-safely. Both null skips the call, while
        // one null pushes this model's value, which may itself be null.
        if (
            ((this.uiModels != null && this.uiModels.equals(that.uiModels)) || (this.uiModels == null && that.uiModels == null)) == false) {
            object.bind(this.uiModels);
            }
        if (
            ((this.cellWidth != null && this.cellWidth.equals(that.cellWidth)) || (this.cellWidth == null && that.cellWidth == null)) == false) {
            object.setCellSize(this.cellWidth);
            }
        }

    /**
     * Each call makes a new widget from the parent's context, filling the parent's width and
     * wrapping its content's height.
     */
    @Override
    public TopicCardWidget
    buildView(ViewGroup parent)
        {
        TopicCardWidget view = new TopicCardWidget(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
        }

    /**
     * Epoxy's pre-bind and post-bind hooks are left empty, so binding work lives only in the bind
     * methods.
     */
    @Override
    public void
    handlePreBind(
        EpoxyViewHolder holder,
        TopicCardWidget object,
        int position)
        {}

    @Override
    public void
    handlePostBind(TopicCardWidget object, int position) {}

    /**
     * The label text is fixed as TopicCardWidgetModel_ rather than this class's name, and
     * EpoxyModel's own text follows the closing brace.
     */
    @Override
    public String
    toString()
        {
        return "TopicCardWidgetModel_{"
            + "bind_"
            + "UIModelsPositionsAndListener"
            + "="
            + uiModels
            + ", "
            + "applyCellWidth_"
            + "Integer"
            + "="
            + cellWidth
            + "}"
            + super.toString();
        }

    @Override
    public TopicCardModel
    id(
        long id1,
        long id2)
        {
        super.id(id1, id2);
        return this;
        }

    @Override
    public TopicCardModel
    id(CharSequence key)
        {
        super.id(key);
        return this;
        }

    @Override
    public TopicCardModel
    id(
        CharSequence key1,
        long key2)
        {
        super.id(key1, key2);
        return this;
        }

    @Override
    public TopicCardModel
    id(
        CharSequence key1,
        CharSequence... keys)
        {
        super.id(key1, keys);
        return this;
        }

    /**
     * Same chaining pattern as show: forwards and returns this.
     */
    @Override
    public TopicCardModel
    hide()
        {
        super.hide();
        return this;
        }

    @Override
    public TopicCardModel id(long id)
        {
        super.id(id);
        return this;
        }
    }
