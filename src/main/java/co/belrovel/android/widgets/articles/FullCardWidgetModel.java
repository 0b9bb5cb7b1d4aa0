/*
 * Describes one full-width FullCardWidget row in an Epoxy list through three values: a bind pair,
 * a loading flag and an optional settings click listener, each stored by a setter that calls
 * onMutation. Epoxy gets the view from buildView. Then bind pushes all three values onto it, or
 * the diffing bind pushes only those that differ from the previous model, and handlePostBind
 * finally calls the view's applySettingsClickListener. equals and hashCode use the same three
 * values, with the listener judged only by whether it is set. unbind takes the listener off the
 * view, and reset returns the model to its starting values.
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

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Epoxy model for FullCardWidget whose view is built in code by buildView, so layout() and getDefaultLayout()
 * throw instead of using a layout resource. Of its three attributes, only bindPair is recorded in
 * assignedProperties.
 */
public class FullCardWidgetModel extends EpoxyModel<FullCardWidget> implements GeneratedModel<FullCardWidget> {

    /**
     * Tracks which attributes have been set.
     */
    private final BitSet assignedProperties = new BitSet(3);

    /**
     * Handed whole to the view's bind; equality of the entire Pair decides in equals, hashCode and
     * the diffing bind whether the view is rebound. It has no default, so it is null until
     * setBindPair runs and again after reset.
     */
    @NotNull
    private Pair<UIModelsPositionsAndListener<ArticleUIModel>, Boolean> bindPair;

    /**
     * Passed to the view's showLoading on every full bind, but on a diffing bind only when it
     * differs from the previous model's flag.
     */
    private boolean loading = false;

    /**
     * Only whether this is null matters to equals, hashCode and the diffing bind, so replacing one
     * non-null listener with another changes none of their results.
     */
    @Nullable
    private View.OnClickListener clickOnSettingsListener = null;

    /**
     * Like the other id overloads and show, hide and spanSizeOverride below, this delegates to
     * EpoxyModel and returns this typed as FullCardWidgetModel, so calls can be chained with the
     * setters.
     */
    @Override
    public FullCardWidgetModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public FullCardWidgetModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * This setter leaves assignedProperties untouched. loading starts as false, and reset() sets it
     * back to false.
     */
    public FullCardWidgetModel setLoading(boolean loading) {
        // onMutation runs before the store, as in every setter of this model, so EpoxyModel's
        // mutation hook sees each change to an attribute.
        onMutation();
        this.loading = loading;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, FullCardWidget object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, FullCardWidget object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * Clears the set-attribute bits and restores each field's initial value before EpoxyModel's
     * own reset, so a reused model keeps nothing from its earlier use; bindPair stays null until
     * setBindPair is called again.
     */
    @Override
    public FullCardWidgetModel reset() {
        assignedProperties.clear();
        bindPair = null;
        loading = false;
        clickOnSettingsListener = null;
        super.reset();
        return this;
    }

    @Override
    public FullCardWidgetModel show() {
        super.show();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public FullCardWidgetModel show(boolean hasUniqueIds) {
        super.show(hasUniqueIds);
        return this;
    }

    @Override
    public FullCardWidgetModel spanSizeOverride(SpanSizeOverrideCallback observer) {
        super.spanSizeOverride(observer);
        return this;
    }

    @Override
    public void unbind(FullCardWidget object) {
        super.unbind(object);
        // After the superclass call, the view's settings listener is set to null. bind(object) and bind hand
        // it back to the view.
        object.setClickOnSettingsListener(null);
    }

    /**
     * Returns the whole span count, so the row takes the full width of a grid: with spanCount 3 it
     * occupies all 3 spans at any position.
     */
    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    /**
     * A fixed 0 rather than an id taken from a layout, since this model has no layout resource to
     * take one from.
     */
    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Equal only to another FullCardWidgetModel that EpoxyModel's equals also accepts, with an
     * equal bindPair (two nulls count as equal), the same loading flag and the same listener
     * presence.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FullCardWidgetModel)) return false;
        if (!super.equals(o)) return false;
        FullCardWidgetModel that = (FullCardWidgetModel) o;
        if ((bindPair != null ? !bindPair.equals(that.bindPair) : that.bindPair != null)) {
            return false;
        }
        if (loading != that.loading) {
            return false;
        }
        if ((clickOnSettingsListener == null) != (that.clickOnSettingsListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Mirrors equals so equal models hash alike: bindPair adds its hashCode, while loading and
     * listener presence add 1 or 0. With a super hash of 0, no bindPair, loading true and no
     * listener, the steps give 0, then 31*0+1 = 1, then 31*1+0 = 31; larger values may overflow
     * int and wrap, which still yields a consistent result.
     */
    @Override
    public int hashCode() {
        // 31^5
        int result = super.hashCode() * 28629151;
        result = result + (bindPair != null ? bindPair.hashCode() : 0);
        result = 31 * result + (loading ? 1 : 0);
        result = 31 * result + (clickOnSettingsListener != null ? 1 : 0);
        return result;
    }

    /**
     * Sets bit 0 before onMutation and the store; reset clears it again, so the bit shows whether
     * a pair was given since the last reset.
     */
    public FullCardWidgetModel setBindPair(@NotNull Pair<UIModelsPositionsAndListener<ArticleUIModel>, Boolean> bindPair) {
        assignedProperties.set(0);
        onMutation();
        this.bindPair = bindPair;
        return this;
    }

    /**
     * Full bind, used when there is no comparable previous model: EpoxyModel's bind first, then
     * the pair, the loading state and the listener, which may be null, are pushed to the view in
     * that order.
     */
    @Override
    public void bind(FullCardWidget object) {
        super.bind(object);
        object.bind(bindPair);
        object.showLoading(loading);
        object.setClickOnSettingsListener(clickOnSettingsListener);
    }

    /**
     * A previous model of another type gets the full bind. Otherwise super.bind runs, and only
     * attributes that differ from previousModel are pushed to the view, in the same order as bind.
     */
    @Override
    public void bind(FullCardWidget object, EpoxyModel previousModel) {
      // A model of another class, or a null one, since instanceof is false for null, leaves
      // nothing to compare against.
      if (!(previousModel instanceof FullCardWidgetModel)) {
            bind(object);
            return;
        }
        FullCardWidgetModel that = (FullCardWidgetModel) previousModel;
        super.bind(object);
        // Same test as in equals, so an equal pair, including two nulls, skips the view's bind.
        if ((bindPair != null ? !bindPair.equals(that.bindPair) : that.bindPair != null)) {
            object.bind(bindPair);
        }
        if (loading != that.loading) {
            object.showLoading(loading);
        }
        // Only presence is compared, so a new non-null listener that replaces an old non-null one
        // is not pushed here.
        if ((clickOnSettingsListener == null) != (that.clickOnSettingsListener == null)) {
            object.setClickOnSettingsListener(clickOnSettingsListener);
        }
    }

    /**
     * Creates the widget with the parent's Context and gives it margin layout params with width
     * MATCH_PARENT and height WRAP_CONTENT, so it spans the parent and is as tall as its content.
     */
    @Override
    public FullCardWidget buildView(ViewGroup parent) {
        FullCardWidget v = new FullCardWidget(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public FullCardWidgetModel setClickOnSettingsListener(@Nullable View.OnClickListener clickOnSettingsListener) {
        onMutation();
        this.clickOnSettingsListener = clickOnSettingsListener;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, FullCardWidget object, int position) {
    }

    /**
     * Epoxy calls this after the bind step, so applySettingsClickListener runs once the attributes
     * have been pushed to the view.
     */
    @Override
    public void handlePostBind(FullCardWidget object, int position) {
        object.applySettingsClickListener();
    }

    /**
     * Lists the three attributes under generated labels, then appends EpoxyModel's own string.
     */
    @Override
    public String toString() {
        return "FullCardWidgetModel_{"
            + "bind_Pair=" + bindPair
            + ", loading_Boolean=" + loading
            + ", clickOnSettingsListener_OnClickListener=" + clickOnSettingsListener
            + "}"
            + super.toString();
    }

    @Override
    public FullCardWidgetModel hide() {
        super.hide();
        return this;
    }

    @Override
    public FullCardWidgetModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FullCardWidgetModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public FullCardWidgetModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public FullCardWidgetModel id(CharSequence key, long value) {
        super.id(key, value);
        return this;
    }

    @Override
    public FullCardWidgetModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }
}
