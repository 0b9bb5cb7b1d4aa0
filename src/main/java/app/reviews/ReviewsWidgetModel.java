/*
 * Epoxy model that carries a ReviewsBannerState and an optional banner click listener to a
 * ReviewsWidget built in code. The setters call onMutation and store their value. bind copies both
 * values onto the widget, or only the changed ones when the previous model is of this type, and
 * handlePostBind then asks the widget to bind itself. unbind removes the listener from the view.
 * equals and hashCode compare the state by value but the listener only by whether it is set.
 */
package app.reviews;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import co.belrovel.android.widgets.reviews.ReviewsWidget;
import reviews.ReviewsBannerState;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import org.jetbrains.annotations.Nullable;

public class ReviewsWidgetModel extends EpoxyModel<ReviewsWidget> implements GeneratedModel<ReviewsWidget>
{
    /**
     * setReviewsBannerState sets bit 0 here, and reset clears the whole set.
     */
    private final BitSet changedFields;
    @Nullable
    private View.OnClickListener clickOnBannerListener;
    /**
     * Stays null until setReviewsBannerState is called and becomes null again after reset, which
     * is why equals, hashCode and both bind methods handle null.
     */
    @NonNull
    private ReviewsBannerState reviewsBannerState;
    
    public ReviewsWidgetModel() {
        this.changedFields = new BitSet(2);
        this.clickOnBannerListener = null;
    }
    
    /**
     * Throws like getDefaultLayout, because the view comes from buildView.
     */
    @Override
    public ReviewsWidgetModel layout(final int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }
    
    @Override
    public void onVisibilityChanged(final float percentHeight, final float percentWidth, final int visibleHeight, final int visibleWidth, final ReviewsWidget reviewsWidget) {
        super.onVisibilityChanged(percentHeight, percentWidth, visibleHeight, visibleWidth, reviewsWidget);
    }
    
    @Override
    public void onVisibilityStateChanged(final int visibilityState, final ReviewsWidget reviewsWidget) {
        super.onVisibilityStateChanged(visibilityState, reviewsWidget);
    }
    
    /**
     * Sets both fields to null and clears changedFields before super.reset runs.
     */
    @Override
    public ReviewsWidgetModel reset() {
        this.changedFields.clear();
        this.reviewsBannerState = null;
        this.clickOnBannerListener = null;
        super.reset();
        return this;
    }
    
    /**
     * Records the change in bit 0 and calls onMutation before storing the new state. It returns
     * this so it can be chained.
     */
    public ReviewsWidgetModel setReviewsBannerState(@NonNull final ReviewsBannerState reviewsBannerState) {
        this.changedFields.set(0);
        this.onMutation();
        this.reviewsBannerState = reviewsBannerState;
        return this;
    }
    
    @Override
    public ReviewsWidgetModel show() {
        super.show();
        return this;
    }
    
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }
    
    @Override
    public ReviewsWidgetModel show(final boolean show) {
        super.show(show);
        return this;
    }
    
    /**
     * Always takes the full row width, whatever the position or item count.
     */
    @Override
    public int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        return totalSpanCount;
    }
    
    @Override
    public ReviewsWidgetModel spanSizeOverride(final EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }
    
    @Override
    protected int getViewType() {
        return 0;
    }
    
    /**
     * Clears the listener on the view being recycled so it stops calling this model's listener.
     * The banner state stays on the view.
     */
    @Override
    public void unbind(final ReviewsWidget reviewsWidget) {
        super.unbind(reviewsWidget);
        reviewsWidget.setClickOnBannerListener(null);
    }
    
    /**
     * Banner states are compared with equals, and null matches only null. As a result, two models
     * with equal states and different non-null listeners are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ReviewsWidgetModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final ReviewsWidgetModel reviewsWidgetModel = (ReviewsWidgetModel)o;
        final ReviewsBannerState reviewsBannerState = this.reviewsBannerState;
        if (reviewsBannerState != null ? !reviewsBannerState.equals(reviewsWidgetModel.reviewsBannerState) : reviewsWidgetModel.reviewsBannerState != null) {
            return false;
        }
        // Listeners are compared only by presence.
        return (this.clickOnBannerListener == null) == (reviewsWidgetModel.clickOnBannerListener == null);
    }
    
    /**
     * Copies both fields onto the view unconditionally. bind(object, previousModel) falls back to this when the previous
     * model is of another type.
     */
    @Override
    public void bind(final ReviewsWidget reviewsWidget) {
        super.bind(reviewsWidget);
        reviewsWidget.reviewsBannerState = this.reviewsBannerState;
        reviewsWidget.setClickOnBannerListener(this.clickOnBannerListener);
    }
    
    /**
     * Mixes the super hash, the state's hash (0 when null) and 1 or 0 for listener presence,
     * matching what equals compares. Example: with super hash h, a state hashing to 5 and a
     * listener set, the result is (h * 28629151 + 5) * 31 + 1, with int overflow wrapping.
     */
    @Override
    public int hashCode() {
        final int n = super.hashCode() * 28629151;
        final ReviewsBannerState reviewsBannerState = this.reviewsBannerState;
        int hashCode;
        if (reviewsBannerState != null) {
            hashCode = reviewsBannerState.hashCode();
        }
        else {
            hashCode = 0;
        }
        return (n + hashCode) * 31 + ((this.clickOnBannerListener != null) ? 1 : 0);
    }
    
    /**
     * When the previous model is also a ReviewsWidgetModel, only values that differ are pushed to
     * the view. The state is pushed when it is not equal, and the listener only when its presence
     * changes. Example: if the previous model had listener A and this one has a different non-null
     * listener B, setClickOnBannerListener is not called and the view keeps A.
     */
    @Override
    public void bind(final ReviewsWidget reviewsWidget, final EpoxyModel previousModel) {
        if (!(previousModel instanceof ReviewsWidgetModel)) {
            this.bind(reviewsWidget);
            return;
        }
        final ReviewsWidgetModel reviewsWidgetModel = (ReviewsWidgetModel)previousModel;
        super.bind(reviewsWidget);
        final ReviewsBannerState reviewsBannerState = this.reviewsBannerState;
        if (reviewsBannerState != null ? !reviewsBannerState.equals(reviewsWidgetModel.reviewsBannerState) : reviewsWidgetModel.reviewsBannerState != null) {
            reviewsWidget.reviewsBannerState = this.reviewsBannerState;
        }
        final View.OnClickListener clickOnBannerListener = this.clickOnBannerListener;
        if ((clickOnBannerListener == null) != (reviewsWidgetModel.clickOnBannerListener == null)) {
            reviewsWidget.setClickOnBannerListener(clickOnBannerListener);
        }
    }
    
    /**
     * Builds the widget with the parent's Context, full width and wrap-content height.
     */
    @Override
    public ReviewsWidget buildView(final ViewGroup viewGroup) {
        final ReviewsWidget reviewsWidget = new ReviewsWidget(viewGroup.getContext());
        reviewsWidget.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return reviewsWidget;
    }
    
    /**
     * Null is accepted, and bind then clears the view's listener.
     */
    public ReviewsWidgetModel setClickOnBannerListener(@Nullable final View.OnClickListener clickOnBannerListener) {
        this.onMutation();
        this.clickOnBannerListener = clickOnBannerListener;
        return this;
    }
    
    /**
     * Runs after the fields have been copied onto the widget, so the widget's own bind sees the
     * current state and listener.
     */
    @Override
    public void handlePostBind(final ReviewsWidget reviewsWidget, final int position) {
        reviewsWidget.bind();
    }
    
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ReviewsWidget reviewsWidget, final int position) {
    }
    
    @Override
    public ReviewsWidgetModel hide() {
        super.hide();
        return this;
    }
    
    @Override
    public ReviewsWidgetModel id(final long id) {
        super.id(id);
        return this;
    }
    
    /**
     * Includes both fields, then appends EpoxyModel's description.
     */
    @Override
    public String toString() {
        return "ReviewsWidgetModel_{reviewsBannerState_ReviewBannerState=" + this.reviewsBannerState + ", clickOnBannerListener_OnClickListener=" + this.clickOnBannerListener + "}" + super.toString();
    }
    
    @Override
    public ReviewsWidgetModel id(final long id1, final long id2) {
        super.id(id1, id2);
        return this;
    }
    
    @Override
    public ReviewsWidgetModel id(final CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }
    
    @Override
    public ReviewsWidgetModel id(final CharSequence charSequence, final long id) {
        super.id(charSequence, id);
        return this;
    }
    
    @Override
    public ReviewsWidgetModel id(final CharSequence charSequence, final CharSequence... otherKeys) {
        super.id(charSequence, otherKeys);
        return this;
    }
    
    @Override
    public ReviewsWidgetModel id(final Number... ids) {
        super.id(ids);
        return this;
    }
}
