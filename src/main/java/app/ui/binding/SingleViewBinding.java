/*
 * Binds a ConstraintLayout root and its one required child, content_view. inflate creates the root
 * detached, adds it to parent only when asked, then binds it; bind throws naming content_view if
 * that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final View contentView;

    /**
     * Not a separate child. bind stores the root view itself here, so contentLayout and getRoot
     * return the same object.
     */
    public final ConstraintLayout contentLayout;

    private SingleViewBinding(ConstraintLayout rootView, View contentView, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.contentLayout = contentLayout;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent works only with attachToParent false, since otherwise addView is called on
     * parent.
     */
    public static SingleViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View resource = inflater.inflate(R.layout.single_view, parent, false);
        if (attachToParent) {
            parent.addView(resource);
        }
        return bind(resource);
    }

    public static SingleViewBinding bind(View view) {
        int i = R.id.content_view;
        View contentView = ViewBindings.findChildViewById(view, i);
        if (contentView != null) {
            // The same cast root fills both the rootView and contentLayout arguments.
            return new SingleViewBinding((ConstraintLayout) view, contentView, (ConstraintLayout) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
