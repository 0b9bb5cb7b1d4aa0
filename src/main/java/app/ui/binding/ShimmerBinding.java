/*
 * Wraps a ShimmerFrameLayout root and its single required child content view. Only bind is
 * offered, so the caller supplies the inflated root.
 */
package app.ui.binding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerBinding implements ViewBinding {
    private final ShimmerFrameLayout rootView;

    public final View contentView;

    private ShimmerBinding(ShimmerFrameLayout rootView, View contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    public ShimmerFrameLayout getRoot() {
        return rootView;
    }

    public static ShimmerBinding bind(View view) {
        int i = R.id.shimmer_content_view;
        View contentView = ViewBindings.findChildViewById(view, i);
        if (contentView != null) {
            // The passed view must itself be the ShimmerFrameLayout, or the cast throws
            // ClassCastException.
            return new ShimmerBinding((ShimmerFrameLayout) view, contentView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
