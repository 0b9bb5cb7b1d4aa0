/*
 * Describes one full-width HighlightedWidget row in an Epoxy list through three values: a bind
 * pair, an optional Carousel.Padding and an optional settings click listener, each stored by a
 * setter that calls onMutation. After buildView creates the view, bind applies padding, pair and
 * listener in that order, or the diffing bind reapplies only the values that changed since the
 * previous model. handlePostBind then calls the view's applySettingsClickListener. equals and
 * hashCode compare pair and padding by value but the listener only by presence. Here unbind adds
 * nothing to EpoxyModel's unbind.
 */
package co.belrovel.android.widgets.articles;

import android.view.View;
import android.view.ViewGroup;

import app.uimodels2.ArticleUIModel;

import co.belrovel.android.widgets.UIModelsPositionsAndListener;

import com.airbnb.epoxy.Carousel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Epoxy model for HighlightedWidget whose view is built in code by buildView, so layout() and getDefaultLayout()
 * throw rather than use a layout resource. Of bindPair, padding and the settings listener, only
 * bindPair is recorded in assignedProperties.
 */
public class HighlightedWidgetModel extends EpoxyModel<HighlightedWidget> implements GeneratedModel<HighlightedWidget> {

    /**
     * Tracks which attributes have been set.
     */
    private final BitSet assignedProperties = new BitSet(3);

    /**
     * Passed as one value to the view's bind; the whole Pair's equals decides in equals, hashCode
     * and the diffing bind whether it is reapplied. It is null until setBindPair runs and again
     * after reset.
     */
    @NotNull
    private Pair<UIModelsPositionsAndListener<ArticleUIModel>, Boolean> bindPair;

    /**
     * Given to the view's setPadding, null included; compared with equals, so two nulls or two
     * equal paddings mean no setPadding call on a diffing bind.
     */
    @Nullable
    private Carousel.Padding padding = null;

    /**
     * Compared only by whether it is null, so swapping one non-null listener for another changes
     * neither equals nor hashCode, nor triggers a call in the diffing bind.
     */
    @Nullable
    private View.OnClickListener clickOnSettingsListener = null;

    /**
     * This and the other id overloads, show, hide and spanSizeOverride delegate to EpoxyModel and
     * return this typed as HighlightedWidgetModel, so calls can be chained.
     */
    @Override
    public HighlightedWidgetModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public HighlightedWidgetModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HighlightedWidget object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, HighlightedWidget object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * Does not touch assignedProperties, so a model whose padding was never set looks the same in
     * the bit set as one set to null.
     */
    public HighlightedWidgetModel setPadding(@Nullable Carousel.Padding padding) {
        onMutation();
        this.padding = padding;
        return this;
    }

    /**
     * Clears the bits and sets pair, padding and listener back to null before EpoxyModel's reset,
     * so a reused model starts like a fresh one.
     */
    @Override
    public HighlightedWidgetModel reset() {
        assignedProperties.clear();
        bindPair = null;
        padding = null;
        clickOnSettingsListener = null;
        super.reset();
        return this;
    }

    @Override
    public HighlightedWidgetModel show() {
        super.show();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public HighlightedWidgetModel show(boolean hasUniqueIds) {
        super.show(hasUniqueIds);
        return this;
    }

    @Override
    public HighlightedWidgetModel spanSizeOverride(SpanSizeOverrideCallback observer) {
        super.spanSizeOverride(observer);
        return this;
    }

    @Override
    public void unbind(HighlightedWidget object) {
        super.unbind(object);
    }

    /**
     * Takes every span, so the row fills the grid's width: with spanCount 2 it occupies both spans
     * at any position.
     */
    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    /**
     * A fixed 0 rather than an id taken from a layout, as this model has no layout resource.
     */
    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Equal only to another HighlightedWidgetModel that EpoxyModel's equals accepts, with equal
     * bindPair and padding (two nulls count as equal) and the same listener presence.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HighlightedWidgetModel)) return false;
        if (!super.equals(o)) return false;
        HighlightedWidgetModel that = (HighlightedWidgetModel) o;
        if ((bindPair != null ? !bindPair.equals(that.bindPair) : that.bindPair != null)) {
            return false;
        }
        if ((padding != null ? !padding.equals(that.padding) : that.padding != null)) {
            return false;
        }
        if ((clickOnSettingsListener == null) != (that.clickOnSettingsListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Follows equals field by field: bindPair and padding add their hashCode or 0, listener
     * presence adds 1 or 0. With a super hash of 0, no bindPair, no padding and a listener, the
     * steps give 0, then 31*0+0 = 0, then 31*0+1 = 1; large values overflow int and wrap, which
     * still gives a repeatable hash.
     */
    @Override
    public int hashCode() {
        // 31^5
        int result = super.hashCode() * 28629151;
        result = result + (bindPair != null ? bindPair.hashCode() : 0);
        result = 31 * result + (padding != null ? padding.hashCode() : 0);
        result = 31 * result + (clickOnSettingsListener != null ? 1 : 0);
        return result;
    }

    /**
     * Sets bit 0 before onMutation and the store; only reset clears it, so the bit tells whether a
     * pair was given since the last reset.
     */
    public HighlightedWidgetModel setBindPair(@NotNull Pair<UIModelsPositionsAndListener<ArticleUIModel>, Boolean> bindPair) {
        assignedProperties.set(0);
        onMutation();
        this.bindPair = bindPair;
        return this;
    }

    /**
     * Full bind, used with no comparable previous model: EpoxyModel's bind, then padding, then the
     * pair, then the listener, each pushed even when null.
     */
    @Override
    public void bind(HighlightedWidget object) {
        super.bind(object);
        object.setPadding(padding);
        object.bind(bindPair);
        object.setClickOnSettingsListener(clickOnSettingsListener);
    }

    /**
     * A previous model of a different type gets the full bind. Otherwise super.bind runs, and only the
     * attributes that differ from previousModel are reapplied.
     */
    @Override
    public void bind(HighlightedWidget object, EpoxyModel previousModel) {
      // Any other class, or null, since instanceof is false for null, gets the full bind instead
      // of a diff.
      if (!(previousModel instanceof HighlightedWidgetModel)) {
            bind(object);
            return;
        }
        HighlightedWidgetModel that = (HighlightedWidgetModel) previousModel;
        super.bind(object);
        // Keeps bind's order of padding before pair, so a diffing bind and a full bind touch the
        // view in the same sequence.
        if ((padding != null ? !padding.equals(that.padding) : that.padding != null)) {
            object.setPadding(padding);
        }
        if ((bindPair != null ? !bindPair.equals(that.bindPair) : that.bindPair != null)) {
            object.bind(bindPair);
        }
        // Presence alone is checked, so a different non-null listener taking the place of an old
        // one is not passed to the view here.
        if ((clickOnSettingsListener == null) != (that.clickOnSettingsListener == null)) {
            object.setClickOnSettingsListener(clickOnSettingsListener);
        }
    }

    /**
     * Creates the widget from the parent's Context with margin layout params: width MATCH_PARENT
     * to span the parent, height WRAP_CONTENT to fit its content.
     */
    @Override
    public HighlightedWidget buildView(ViewGroup parent) {
        HighlightedWidget v = new HighlightedWidget(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public HighlightedWidgetModel setClickOnSettingsListener(@Nullable View.OnClickListener clickOnSettingsListener) {
        onMutation();
        this.clickOnSettingsListener = clickOnSettingsListener;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, HighlightedWidget object, int position) {
    }

    /**
     * Epoxy calls this after the bind step, so applySettingsClickListener runs once padding, pair
     * and listener have been handled.
     */
    @Override
    public void handlePostBind(HighlightedWidget object, int position) {
        object.applySettingsClickListener();
    }

    /**
     * Prints the three attributes under generated labels, followed by EpoxyModel's own string.
     */
    @Override
    public String toString() {
        return "HighlightedWidgetModel_{"
            + "bind_Pair=" + bindPair
            + ", padding_Padding=" + padding
            + ", clickOnSettingsListener_OnClickListener=" + clickOnSettingsListener
            + "}"
            + super.toString();
    }

    @Override
    public HighlightedWidgetModel hide() {
        super.hide();
        return this;
    }

    @Override
    public HighlightedWidgetModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public HighlightedWidgetModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public HighlightedWidgetModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public HighlightedWidgetModel id(CharSequence key, long value) {
        super.id(key, value);
        return this;
    }

    @Override
    public HighlightedWidgetModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }
}
