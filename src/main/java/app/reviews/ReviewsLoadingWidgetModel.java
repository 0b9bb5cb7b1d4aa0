package app.reviews;

import android.view.ViewGroup;

import co.belrovel.android.widgets.reviews.ReviewsLoadingWidget;

import com.airbnb.epoxy.q_2;
import com.airbnb.epoxy.t_2;
import com.airbnb.epoxy.u_2;

/**
 * A model for a ReviewsLoadingWidget created in code. It holds no fields of its own, so equality
 * and hashing rest on the superclass.
 */
public class ReviewsLoadingWidgetModel extends q_2<ReviewsLoadingWidget> implements u_2<ReviewsLoadingWidget>
{
    @Override
    public void c0(final float percentHeight, final float percentWidth, final int visibleHeight, final int visibleWidth, final ReviewsLoadingWidget reviewsLoadingWidget) {
        super.c0(percentHeight, percentWidth, visibleHeight, visibleWidth, reviewsLoadingWidget);
    }
    
    @Override
    public void d0(final int visibilityState, final ReviewsLoadingWidget reviewsLoadingWidget) {
        super.d0(visibilityState, reviewsLoadingWidget);
    }
    
    @Override
    public ReviewsLoadingWidgetModel f0() {
        super.f0();
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel h0() {
        super.h0();
        return this;
    }
    
    /**
     * The view comes from G, so there is no layout resource. X refuses one as well.
     */
    @Override
    protected int H() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }
    
    @Override
    public ReviewsLoadingWidgetModel i0(final boolean show) {
        super.i0(show);
        return this;
    }
    
    /**
     * Always returns the full totalSpanCount, whatever the position or itemCount.
     */
    @Override
    public int K(final int totalSpanCount, final int position, final int itemCount) {
        return totalSpanCount;
    }
    
    @Override
    public ReviewsLoadingWidgetModel k0(final q_2.b_2 spanSizeCallback) {
        super.k0(spanSizeCallback);
        return this;
    }
    
    @Override
    protected int L() {
        return 0;
    }
    
    @Override
    public void l0(final ReviewsLoadingWidget reviewsLoadingWidget) {
        super.l0(reviewsLoadingWidget);
    }
    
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
    public void D(final ReviewsLoadingWidget reviewsLoadingWidget) {
        super.D(reviewsLoadingWidget);
    }
    
    @Override
    public int hashCode() {
        // equals adds no fields, so scaling the superclass hash keeps equal models hashing
        // equally.
        return super.hashCode() * 923521;
    }
    
    /**
     * D here only calls super.D, so both branches have the same effect.
     */
    @Override
    public void E(final ReviewsLoadingWidget reviewsLoadingWidget, final q_2 previousModel) {
        if (!(previousModel instanceof ReviewsLoadingWidgetModel)) {
            this.D(reviewsLoadingWidget);
            return;
        }
        super.D(reviewsLoadingWidget);
    }
    
    /**
     * -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
     */
    @Override
    public ReviewsLoadingWidget G(final ViewGroup viewGroup) {
        final ReviewsLoadingWidget reviewsLoadingWidget = new ReviewsLoadingWidget(viewGroup.getContext());
        reviewsLoadingWidget.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return reviewsLoadingWidget;
    }
    
    @Override
    public void o(final ReviewsLoadingWidget reviewsLoadingWidget, final int position) {
    }
    
    @Override
    public void y(final t_2 holder, final ReviewsLoadingWidget reviewsLoadingWidget, final int position) {
    }
    
    @Override
    public ReviewsLoadingWidgetModel N() {
        super.N();
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel P(final long id) {
        super.P(id);
        return this;
    }
    
    @Override
    public String toString() {
        return "ReviewsLoadingWidgetModel_{}" + super.toString();
    }
    
    @Override
    public ReviewsLoadingWidgetModel Q(final long id1, final long id2) {
        super.Q(id1, id2);
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel R(final CharSequence charSequence) {
        super.R(charSequence);
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel S(final CharSequence charSequence, final long id) {
        super.S(charSequence, id);
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel T(final CharSequence charSequence, final CharSequence... otherKeys) {
        super.T(charSequence, otherKeys);
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel U(final Number... ids) {
        super.U(ids);
        return this;
    }
    
    @Override
    public ReviewsLoadingWidgetModel X(final int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }
}
