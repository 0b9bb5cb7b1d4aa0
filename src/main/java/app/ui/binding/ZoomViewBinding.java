/*
 * Binds the zoom_view layout: a title text, an image stored as closeButton and a ZoomView, under a
 * ConstraintLayout root. Both inflate overloads finish in bind, which looks up title_view,
 * icon_view and zoom_view in that order and throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import co.belrovel.onereader.feature.zoom.view.ZoomView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZoomViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView titleView;

    /**
     * Found under the id icon_view and typed as AppCompatImageView, not as a button class.
     */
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

    /**
     * Passes a null parent with attaching off, so the root is returned detached.
     */
    public static ZoomViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it.
     */
    public static ZoomViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View resource = inflater.inflate(R.layout.zoom_view, parent, false);
        if (attachToParent) {
            parent.addView(resource);
        }
        return bind(resource);
    }

    public static ZoomViewBinding bind(View view) {
        // For example, when title_view and icon_view are present but zoom_view is not, i holds
        // zoom_view at the throw and the message names it.
        int i = R.id.title_view;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, i);
        if (titleView != null) {
            i = R.id.icon_view;
            AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (closeButton != null) {
                i = R.id.zoom_view;
                ZoomView zoomView = (ZoomView) ViewBindings.findChildViewById(view, i);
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
