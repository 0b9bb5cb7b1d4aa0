/*
 * Describes one full-width MediumCardWidget row in an Epoxy list through two values: one
 * UIModelsPositionsAndListener of article models and an optional settings click listener, both
 * stored by setters that call onMutation. After buildView creates the view, bind pushes both
 * values, while the diffing bind pushes a value only if it differs from the previous model's.
 * handlePostBind then calls the view's applySettingsClickListener. equals and hashCode use the
 * models by value and the listener by presence only, and unbind takes the listener off the view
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

/**
 * Epoxy model for MediumCardWidget whose view is built in code by buildView, so layout() and getDefaultLayout()
 * throw instead of inflating a resource. It holds one UIModelsPositionsAndListener and an optional
 * settings listener, and only the first is tracked in assignedProperties.
 */
public class MediumCardWidgetModel extends EpoxyModel<MediumCardWidget> implements GeneratedModel<MediumCardWidget> {

    /**
     * Tracks which attributes have been set.
     */
    private final BitSet assignedProperties = new BitSet(2);

    /**
     * Handed to the view's bind; its equals decides in equals, hashCode and the diffing bind
     * whether the view is rebound. It is null until setBindUIModels runs and again after reset.
     */
    @NotNull
    private UIModelsPositionsAndListener<ArticleUIModel> bindUIModels;

    /**
     * Only its presence counts in equals, hashCode and the diffing bind, so one non-null listener
     * replacing another goes unnoticed by all three.
     */
    @Nullable
    private View.OnClickListener clickOnSettingsListener = null;

    /**
     * This and every other id overload, plus show, hide and spanSizeOverride, delegate to
     * EpoxyModel and return this typed as MediumCardWidgetModel for chaining.
     */
    @Override
    public MediumCardWidgetModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public MediumCardWidgetModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MediumCardWidget object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, MediumCardWidget object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * Clears the bits and nulls both attributes before EpoxyModel's reset, so a reused model holds
     * no earlier value; bindUIModels stays null until set again.
     */
    @Override
    public MediumCardWidgetModel reset() {
        assignedProperties.clear();
        bindUIModels = null;
        clickOnSettingsListener = null;
        super.reset();
        return this;
    }

    @Override
    public MediumCardWidgetModel show() {
        super.show();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public MediumCardWidgetModel show(boolean hasUniqueIds) {
        super.show(hasUniqueIds);
        return this;
    }

    @Override
    public MediumCardWidgetModel spanSizeOverride(SpanSizeOverrideCallback observer) {
        super.spanSizeOverride(observer);
        return this;
    }

    @Override
    public void unbind(MediumCardWidget object) {
        super.unbind(object);
        // After the superclass call, the view's settings listener is set to null. bind(object) and bind set
        // it again.
        object.setClickOnSettingsListener(null);
    }

    /**
     * Uses all spans, so the card fills the row: with spanCount 4 it takes 4 spans at any
     * position.
     */
    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        return spanCount;
    }

    /**
     * A fixed 0 rather than an id taken from a layout, since this model has no layout resource.
     */
    @Override
    protected int getViewType() {
        return 0;
    }

    /**
     * Equal only to another MediumCardWidgetModel that EpoxyModel's equals accepts, with equal
     * bindUIModels (two nulls count as equal) and the same listener presence.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MediumCardWidgetModel)) return false;
        if (!super.equals(o)) return false;
        MediumCardWidgetModel that = (MediumCardWidgetModel) o;
        if ((bindUIModels != null ? !bindUIModels.equals(that.bindUIModels) : that.bindUIModels != null)) {
            return false;
        }
        if ((clickOnSettingsListener == null) != (that.clickOnSettingsListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals so equal models share a hash: bindUIModels adds its hashCode or 0, listener
     * presence adds 1 or 0. With a super hash of 0, no models and a listener, the steps give 0
     * then 31*0+1 = 1; large values wrap on int overflow and stay repeatable.
     */
    @Override
    public int hashCode() {
        // 31^5
        int result = super.hashCode() * 28629151;
        result = result + (bindUIModels != null ? bindUIModels.hashCode() : 0);
        result = 31 * result + (clickOnSettingsListener != null ? 1 : 0);
        return result;
    }

    /**
     * Sets bit 0 ahead of onMutation and the store; reset alone clears it, so it shows whether
     * models were given since the last reset.
     */
    public MediumCardWidgetModel setBindUIModels(@NotNull UIModelsPositionsAndListener<ArticleUIModel> bindUIModels) {
        assignedProperties.set(0);
        onMutation();
        this.bindUIModels = bindUIModels;
        return this;
    }

    /**
     * Full bind for a new or unrelated previous model: EpoxyModel's bind, then the models, then
     * the listener, which may be null.
     */
    @Override
    public void bind(MediumCardWidget object) {
        super.bind(object);
        object.bind(bindUIModels);
        object.setClickOnSettingsListener(clickOnSettingsListener);
    }

    /**
     * A previous model of another type gets the full bind. Otherwise super.bind runs, and only a changed
     * bindUIModels or a change in listener presence reaches the view.
     */
    @Override
    public void bind(MediumCardWidget object, EpoxyModel previousModel) {
      // Another class, or null, since instanceof is false for null, means there is nothing to diff
      // against, so everything is bound.
      if (!(previousModel instanceof MediumCardWidgetModel)) {
            bind(object);
            return;
        }
        MediumCardWidgetModel that = (MediumCardWidgetModel) previousModel;
        super.bind(object);
        // Same test as in equals, so equal models, or two nulls, leave the view's content
        // untouched.
        if ((bindUIModels != null ? !bindUIModels.equals(that.bindUIModels) : that.bindUIModels != null)) {
            object.bind(bindUIModels);
        }
        if ((clickOnSettingsListener == null) != (that.clickOnSettingsListener == null)) {
            object.setClickOnSettingsListener(clickOnSettingsListener);
        }
    }

    /**
     * Creates the card from the parent's Context with margin layout params: width MATCH_PARENT to
     * span the parent, height WRAP_CONTENT to fit its content.
     */
    @Override
    public MediumCardWidget buildView(ViewGroup parent) {
        MediumCardWidget v = new MediumCardWidget(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public MediumCardWidgetModel setClickOnSettingsListener(@Nullable View.OnClickListener clickOnSettingsListener) {
        onMutation();
        this.clickOnSettingsListener = clickOnSettingsListener;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, MediumCardWidget object, int position) {
    }

    /**
     * Epoxy calls this after the bind step, so applySettingsClickListener runs once models and
     * listener have been handled.
     */
    @Override
    public void handlePostBind(MediumCardWidget object, int position) {
        object.applySettingsClickListener();
    }

    /**
     * Prints both attributes under generated labels, followed by EpoxyModel's string.
     */
    @Override
    public String toString() {
        return "MediumCardWidgetModel_{"
            + "bind_UIModelsPositionsAndListener=" + bindUIModels
            + ", clickOnSettingsListener_OnClickListener=" + clickOnSettingsListener
            + "}"
            + super.toString();
    }

    @Override
    public MediumCardWidgetModel hide() {
        super.hide();
        return this;
    }

    @Override
    public MediumCardWidgetModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MediumCardWidgetModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public MediumCardWidgetModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MediumCardWidgetModel id(CharSequence key, long value) {
        super.id(key, value);
        return this;
    }

    @Override
    public MediumCardWidgetModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }
}
