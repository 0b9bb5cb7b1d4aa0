/*
 * Binds a FrameLayout root that holds five placeholder views and a ShimmerFrameLayout. bind looks
 * up the six children in the order placeholder1 to placeholder4, shimmer_layout, then
 * placeholder5, and throws on the first missing one. There is no inflate method, so the caller
 * must pass the already inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerSkeletonBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final View placeholderView1;

    public final View placeholderView2;

    public final View placeholderView3;

    public final View placeholderView4;

    /**
     * The only child given a specific type; the placeholders stay plain View, so any view type is
     * accepted for them.
     */
    public final ShimmerFrameLayout shimmerLayout;

    public final View placeholderView5;

    private ShimmerSkeletonBinding(
            FrameLayout rootView,
            View placeholderView1,
            View placeholderView2,
            View placeholderView3,
            View placeholderView4,
            ShimmerFrameLayout shimmerLayout,
            View placeholderView5) {
        this.rootView = rootView;
        this.placeholderView1 = placeholderView1;
        this.placeholderView2 = placeholderView2;
        this.placeholderView3 = placeholderView3;
        this.placeholderView4 = placeholderView4;
        this.shimmerLayout = shimmerLayout;
        this.placeholderView5 = placeholderView5;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ShimmerSkeletonBinding bind(View view) {
        // i follows the lookup order. If placeholder1 to placeholder4 exist but shimmer_layout
        // does not, the message names shimmer_layout and placeholder5 is never searched.
        int i = R.id.placeholder1;
        View placeholderView1 = ViewBindings.findChildViewById(view, i);
        if (placeholderView1 != null) {
            i = R.id.placeholder2;
            View placeholderView2 = ViewBindings.findChildViewById(view, i);
            if (placeholderView2 != null) {
                i = R.id.placeholder3;
                View placeholderView3 = ViewBindings.findChildViewById(view, i);
                if (placeholderView3 != null) {
                    i = R.id.placeholder4;
                    View placeholderView4 = ViewBindings.findChildViewById(view, i);
                    if (placeholderView4 != null) {
                        i = R.id.shimmer_layout;
                        ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(view, i);
                        if (shimmerLayout != null) {
                            i = R.id.placeholder5;
                            View placeholderView5 = ViewBindings.findChildViewById(view, i);
                            if (placeholderView5 != null) {
                                // The root is cast to FrameLayout, so the passed view must be a
                                // FrameLayout or a subclass of it.
                                return new ShimmerSkeletonBinding(
                                        (FrameLayout) view,
                                        placeholderView1,
                                        placeholderView2,
                                        placeholderView3,
                                        placeholderView4,
                                        shimmerLayout,
                                        placeholderView5);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
