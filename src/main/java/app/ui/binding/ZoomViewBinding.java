package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;

import com.evdarix.onereader.feature.zoom.view.ZoomView;

import m6.a_2;
import m6.b_2;

/**
 * Handles to the zoom screen: title, close button and ZoomView, under a ConstraintLayout root.
 */
public final class ZoomViewBinding implements a_2 {
    private final ConstraintLayout rootView;

    public final TextView titleView;

    public final AppCompatImageView closeButton;

    public final ZoomView zoomView;

    private ZoomViewBinding(
            ConstraintLayout rootView,
            TextView titleView,
            AppCompatImageView closeButton,
            ZoomView zoomView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.closeButton = closeButton;
        this.zoomView = zoomView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ZoomViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached and then added by hand, so attachToParent true needs a non-null parent.
     */
    public static ZoomViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View resource = inflater.inflate(LayoutIds.zoomView, parent, false);
        if (attachToParent) {
            parent.addView(resource);
        }
        return bind(resource);
    }

    /**
     * Lookup order is title, close button, then zoom view. The root cast runs only after all three
     * are found.
     */
    public static ZoomViewBinding bind(View view) {
        int i = ResourceIds.titleView;
        TextView titleView = (TextView) b_2.a(view, i);
        if (titleView != null) {
            i = ResourceIds.iconView;
            // The close button is looked up under the iconView ID and must be an
            // AppCompatImageView.
            AppCompatImageView closeButton = (AppCompatImageView) b_2.a(view, i);
            if (closeButton != null) {
                i = ResourceIds.zoomView;
                ZoomView zoomView = (ZoomView) b_2.a(view, i);
                if (zoomView != null) {
                    return new ZoomViewBinding(
                            (ConstraintLayout) view,
                            titleView,
                            closeButton,
                            zoomView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
