/*
 * Binds a ConstraintLayout root that holds one ZoomView, found by the id zoom_view. inflate
 * creates the root detached, adds it to parent only when attachToParent is true, and binds it;
 * bind throws naming zoom_view when that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import co.belrovel.onereader.feature.zoom.view.ZoomView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZoomOnlyBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ZoomView zoomView;

    private ZoomOnlyBinding(ConstraintLayout rootView, ZoomView zoomView) {
        this.rootView = rootView;
        this.zoomView = zoomView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    public static ZoomOnlyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View resource = inflater.inflate(R.layout.zoom_only, parent, false);
        if (attachToParent) {
            parent.addView(resource);
        }
        return bind(resource);
    }

    public static ZoomOnlyBinding bind(View view) {
        int i = R.id.zoom_view;
        ZoomView zoomView = (ZoomView) ViewBindings.findChildViewById(view, i);
        if (zoomView != null) {
            // The passed view must itself be a ConstraintLayout, or the cast throws
            // ClassCastException.
            return new ZoomOnlyBinding((ConstraintLayout) view, zoomView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
