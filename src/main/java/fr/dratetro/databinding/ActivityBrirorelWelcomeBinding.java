/*
 * Exposes the welcome layout's content FrameLayout, loader ConstraintLayout and loader ImageView
 * as typed public fields. inflate always delegates to bind, which checks the three IDs in order
 * and throws a NullPointerException naming the first that is absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;

/**
 * Typed views for activity_brirorel_welcome. container, loader_container_welcome and
 * loader_image_view must all exist under a ConstraintLayout root.
 */
public final class ActivityBrirorelWelcomeBinding implements ViewBinding {
    public final FrameLayout container;
    public final ConstraintLayout loaderContainer;
    public final ImageView loaderImageView;
    /**
     * Root of the inflated layout and the value getRoot returns; the cast in bind throws
     * ClassCastException if the root is of another type.
     */
    private final ConstraintLayout rootView;

    private ActivityBrirorelWelcomeBinding(ConstraintLayout rootView, FrameLayout container, ConstraintLayout loaderContainer, ImageView loaderImageView) {
        this.rootView = rootView;
        this.container = container;
        this.loaderContainer = loaderContainer;
        this.loaderImageView = loaderImageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityBrirorelWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBrirorelWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so addView below performs the only attachment;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_brirorel_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBrirorelWelcomeBinding bind(View rootView) {
        // Starts with the container ID, which is also the ID reported if this first lookup fails.
        int id = R.id.container;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            int id2 = R.id.loader_container_welcome;
            ConstraintLayout loaderContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id2);
            if (loaderContainer != null) {
                int id3 = R.id.loader_image_view;
                ImageView loaderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id3);
                if (loaderImageView != null) {
                    return new ActivityBrirorelWelcomeBinding((ConstraintLayout) rootView, container, loaderContainer, loaderImageView);
                }
                // Each failure branch copies the ID that just missed into id; a layout lacking
                // loader_image_view, for example, yields "Missing required view with ID: "
                // followed by that resource's full name.
                id = id3;
            } else {
                id = id2;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
