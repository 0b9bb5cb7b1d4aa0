/*
 * Binds the coach-marker popup layout, exposing its title and subtitle text views alongside the
 * root. inflate creates the view and passes it to bind, which requires both text views and
 * otherwise throws naming the first missing id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CoachMarkerPopupViewBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final LKTextViewNew subtitle;
    public final LKTextViewNew title;

    private CoachMarkerPopupViewBinding(ConstraintLayout rootLayout, LKTextViewNew subtitle, LKTextViewNew title) {
        this.rootLayout = rootLayout;
        this.subtitle = subtitle;
        this.title = title;
    }

    public static CoachMarkerPopupViewBinding bind(View view) {
        // Lookups run subtitle first, then title; viewId trails the current lookup, so the thrown
        // message names whichever view was absent first.
        int viewId = R.id.coach_marker_popup_subtitle;
        LKTextViewNew subtitle = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.coach_marker_popup_subtitle);
        if (subtitle != null) {
            viewId = R.id.coach_marker_popup_title;
            LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.coach_marker_popup_title);
            if (title != null) {
                // The root itself is cast here, so bind throws ClassCastException if given a view
                // that is not a ConstraintLayout.
                return new CoachMarkerPopupViewBinding((ConstraintLayout) view, subtitle, title);
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CoachMarkerPopupViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    public static CoachMarkerPopupViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since the view is added to it below rather
        // than by the inflater.
        View view = inflater.inflate(R.layout.coach_marker_popup_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
