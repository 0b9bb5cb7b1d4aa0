/*
 * Epoxy model for a ReviewsLoadingWidget that carries no data of its own. buildView creates the
 * widget in code, so both layout hooks throw. bind, unbind and the visibility callbacks only defer
 * to EpoxyModel. The id, show, hide, reset and spanSizeOverride overloads forward to super and
 * return this, typed as the subclass, so calls chain. Equality and hashing depend only on
 * EpoxyModel state.
 */
package app.reviews;

import android.view.ViewGroup;

import co.belrovel.android.widgets.reviews.ReviewsLoadingWidget;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public class ReviewsLoadingWidgetModel extends EpoxyModel<ReviewsLoadingWidget> implements GeneratedModel<ReviewsLoadingWidget>
{
    @Override
    public void onVisibilityChanged(final float percentHeight, final float percentWidth, final int visibleHeight, final int visibleWidth, final ReviewsLoadingWidget reviewsLoadingWidget) {
        super.onVisibilityChanged(percentHeight, percentWidth, visibleHeight, visibleWidth, reviewsLoadingWidget);
    }
    
    @Override
    public void onVisibilityStateChanged(final int visibilityState, final ReviewsLoadingWidget reviewsLoadingWidget) {
        super.onVisibilityStateChanged(visibilityState, reviewsLoadingWidget);
    }
    
    /**
     * Returning the subclass type lets reset be chained with the other builder calls without a
     * cast.
     */
    @Override
    public ReviewsLoadingWidgetModel reset() {
        super.reset();
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel show() {
        super.show();
        return this;
    }
    
    /**
     * The view comes from buildView, so there is no layout resource. layout refuses one as well.
     */
    @Override
    protected int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }
    
    @Override
    public ReviewsLoadingWidgetModel show(final boolean show) {
        super.show(show);
        return this;
    }
    
    /**
     * Ignores position and item count, so in a grid the widget spans every column.
     */
    @Override
    public int getSpanSize(final int totalSpanCount, final int position, final int itemCount) {
        return totalSpanCount;
    }
    
    @Override
    public ReviewsLoadingWidgetModel spanSizeOverride(final EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }
    
    @Override
    protected int getViewType() {
        return 0;
    }
    
    @Override
    public void unbind(final ReviewsLoadingWidget reviewsLoadingWidget) {
        super.unbind(reviewsLoadingWidget);
    }
    
    /**
     * The class declares no fields, so the type check and EpoxyModel's own comparison alone decide
     * equality.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ReviewsLoadingWidgetModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }
    
    @Override
    public void bind(final ReviewsLoadingWidget reviewsLoadingWidget) {
        super.bind(reviewsLoadingWidget);
    }
    
    /**
     * Multiplies the EpoxyModel hash by a constant and adds nothing more. This stays consistent
     * with equals, because neither looks beyond EpoxyModel state.
     */
    @Override
    public int hashCode() {
        return super.hashCode() * 923521;
    }
    
    /**
     * bind here only calls super.bind, so both branches have the same effect.
     */
    @Override
    public void bind(final ReviewsLoadingWidget reviewsLoadingWidget, final EpoxyModel previousModel) {
        if (!(previousModel instanceof ReviewsLoadingWidgetModel)) {
            this.bind(reviewsLoadingWidget);
            return;
        }
        super.bind(reviewsLoadingWidget);
    }
    
    /**
     * Creates the widget from the parent's Context with full-width, wrap-content layout params,
     * which is why no layout resource is needed.
     */
    @Override
    public ReviewsLoadingWidget buildView(final ViewGroup viewGroup) {
        final ReviewsLoadingWidget reviewsLoadingWidget = new ReviewsLoadingWidget(viewGroup.getContext());
        reviewsLoadingWidget.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return reviewsLoadingWidget;
    }
    
    /**
     * Both the pre-bind and post-bind hooks are empty, so binding does no work beyond
     * EpoxyModel's.
     */
    @Override
    public void handlePostBind(final ReviewsLoadingWidget reviewsLoadingWidget, final int position) {
    }
    
    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ReviewsLoadingWidget reviewsLoadingWidget, final int position) {
    }
    
    @Override
    public ReviewsLoadingWidgetModel hide() {
        super.hide();
        return this;
    }
    
    /**
     * Each id overload forwards to EpoxyModel and returns this, so an id can be set inside a
     * builder-style chain.
     */
    @Override
    public ReviewsLoadingWidgetModel id(final long id) {
        super.id(id);
        return this;
    }
    
    @Override
    public String toString() {
        return "ReviewsLoadingWidgetModel_{}" + super.toString();
    }
    
    @Override
    public ReviewsLoadingWidgetModel id(final long id1, final long id2) {
        super.id(id1, id2);
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel id(final CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel id(final CharSequence charSequence, final long id) {
        super.id(charSequence, id);
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel id(final CharSequence charSequence, final CharSequence... otherKeys) {
        super.id(charSequence, otherKeys);
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel id(final Number... ids) {
        super.id(ids);
        return this;
    }
    
    /**
     * Throws just as getDefaultLayout does, so a layout resource can never be attached to this
     * model.
     */
    @Override
    public ReviewsLoadingWidgetModel layout(final int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }
}
