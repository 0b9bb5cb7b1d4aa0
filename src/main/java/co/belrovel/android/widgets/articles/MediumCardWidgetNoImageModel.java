/*
 * Describes one full-width MediumCardWidgetNoImage row in an Epoxy list through two values: a
 * UIModelsPositionsAndListener of article models and an optional settings click listener, each
 * stored by a setter that calls onMutation first. Epoxy gets the view from buildView. bind then
 * applies both values, or the diffing bind applies only those that changed since the previous
 * model. equals and hashCode compare the models by value and the listener only by whether it is
 * set, and unbind clears the listener from the view.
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
 * Epoxy model for MediumCardWidgetNoImage whose view is built in code by buildView, so layout()
 * and getDefaultLayout() throw instead of inflating a resource. Its attributes match the medium card model, but
 * its post-bind step calls refreshSettingsListener.
 */
public class MediumCardWidgetNoImageModel extends EpoxyModel<MediumCardWidgetNoImage> implements GeneratedModel<MediumCardWidgetNoImage> {

    /**
     * Tracks which attributes have been set.
     */
    private final BitSet assignedProperties = new BitSet(2);

    /**
     * Passed to the view's bind; its equals settles in equals, hashCode and the diffing bind
     * whether a rebind is needed. It is null until setBindUIModels is called and again after
     * reset.
     */
    @NotNull
    private UIModelsPositionsAndListener<ArticleUIModel> bindUIModels;

    /**
     * Counted only by presence in equals, hashCode and the diffing bind, so exchanging one
     * non-null listener for another is not seen by them.
     */
    @Nullable
    private View.OnClickListener clickOnSettingsListener = null;

    /**
     * This and the other id overloads, show, hide and spanSizeOverride forward to EpoxyModel and
     * return this typed as MediumCardWidgetNoImageModel, so calls can be chained.
     */
    @Override
    public MediumCardWidgetNoImageModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public MediumCardWidgetNoImageModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MediumCardWidgetNoImage object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, MediumCardWidgetNoImage object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    /**
     * Clears the bits and nulls both attributes, then runs EpoxyModel's reset, so a reused model
     * keeps nothing from before; bindUIModels is null until set again.
     */
    @Override
    public MediumCardWidgetNoImageModel reset() {
        assignedProperties.clear();
        bindUIModels = null;
        clickOnSettingsListener = null;
        super.reset();
        return this;
    }

    @Override
    public MediumCardWidgetNoImageModel show() {
        super.show();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public MediumCardWidgetNoImageModel show(boolean hasUniqueIds) {
        super.show(hasUniqueIds);
        return this;
    }

    @Override
    public MediumCardWidgetNoImageModel spanSizeOverride(SpanSizeOverrideCallback observer) {
        super.spanSizeOverride(observer);
        return this;
    }

    @Override
    public void unbind(MediumCardWidgetNoImage object) {
        super.unbind(object);
        // After the superclass call, the view's settings listener is set to null. bind(object) and bind hand
        // it back.
        object.setClickOnSettingsListener(null);
    }

    /**
     * Returns every span so the card fills its row: with spanCount 2 it takes both spans at any
     * position.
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
     * Equal only to another MediumCardWidgetNoImageModel that EpoxyModel's equals accepts, with
     * equal bindUIModels (two nulls count as equal) and the same listener presence.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MediumCardWidgetNoImageModel)) return false;
        if (!super.equals(o)) return false;
        MediumCardWidgetNoImageModel that = (MediumCardWidgetNoImageModel) o;
        if ((bindUIModels != null ? !bindUIModels.equals(that.bindUIModels) : that.bindUIModels != null)) {
            return false;
        }
        if ((clickOnSettingsListener == null) != (that.clickOnSettingsListener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Follows equals: bindUIModels adds its hashCode or 0, listener presence adds 1 or 0. With a
     * super hash of 0, no models and no listener, the steps give 0 then 31*0+0 = 0; large values
     * wrap on int overflow and still repeat for equal models.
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
     * Sets bit 0 before onMutation and the store; reset is the only place it is cleared, so it
     * marks whether models were given since the last reset.
     */
    public MediumCardWidgetNoImageModel setBindUIModels(@NotNull UIModelsPositionsAndListener<ArticleUIModel> bindUIModels) {
        assignedProperties.set(0);
        onMutation();
        this.bindUIModels = bindUIModels;
        return this;
    }

    /**
     * Full bind for a new or unrelated previous model: EpoxyModel's bind, then the models, then
     * the listener, pushed even if null.
     */
    @Override
    public void bind(MediumCardWidgetNoImage object) {
        super.bind(object);
        object.bind(bindUIModels);
        object.setClickOnSettingsListener(clickOnSettingsListener);
    }

    /**
     * A previous model of a different type gets the full bind. Otherwise super.bind runs, and only
     * attributes that differ from previousModel are reapplied, in the same order as bind.
     */
    @Override
    public void bind(MediumCardWidgetNoImage object, EpoxyModel previousModel) {
      // A model of another class, or a null one, since instanceof is false for null, gets the full
      // bind.
      if (!(previousModel instanceof MediumCardWidgetNoImageModel)) {
            bind(object);
            return;
        }
        MediumCardWidgetNoImageModel that = (MediumCardWidgetNoImageModel) previousModel;
        super.bind(object);
        // Same test as in equals, so equal models, or two nulls, skip the view's bind.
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
    public MediumCardWidgetNoImage buildView(ViewGroup parent) {
        MediumCardWidgetNoImage v = new MediumCardWidgetNoImage(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public MediumCardWidgetNoImageModel setClickOnSettingsListener(@Nullable View.OnClickListener clickOnSettingsListener) {
        onMutation();
        this.clickOnSettingsListener = clickOnSettingsListener;
        return this;
    }

    @Override
    public void handlePreBind(EpoxyViewHolder holder, MediumCardWidgetNoImage object, int position) {
    }

    /**
     * Epoxy calls this after the bind step, so refreshSettingsListener runs once the models and
     * listener have been handled.
     */
    @Override
    public void handlePostBind(MediumCardWidgetNoImage object, int position) {
        object.refreshSettingsListener();
    }

    /**
     * Prints both attributes under generated labels, then EpoxyModel's own string.
     */
    @Override
    public String toString() {
        return "MediumCardWidgetNoImageModel_{"
            + "bind_UIModelsPositionsAndListener=" + bindUIModels
            + ", clickOnSettingsListener_OnClickListener=" + clickOnSettingsListener
            + "}"
            + super.toString();
    }

    @Override
    public MediumCardWidgetNoImageModel hide() {
        super.hide();
        return this;
    }

    @Override
    public MediumCardWidgetNoImageModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public MediumCardWidgetNoImageModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public MediumCardWidgetNoImageModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public MediumCardWidgetNoImageModel id(CharSequence key, long value) {
        super.id(key, value);
        return this;
    }

    @Override
    public MediumCardWidgetNoImageModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }
}
