/*
 * Inflates or binds the extendable_floating_action_button layout and exposes its title text,
 * floating action button, centre guide view and root as final fields. Both inflate overloads end
 * in bind. bind looks up each required child by id in a fixed order and stops at the first absent
 * one, throwing with that view's resource name. container and the private root hold the same
 * ConstraintLayout instance, so either can be used for layout changes.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExtendableFloatingActionButtonBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout container;

    public final LKTextViewNew expandableFabTitle;

    public final FloatingActionButton extendableFab;

    public final View guideFabCenter;

    private ExtendableFloatingActionButtonBinding(ConstraintLayout rootView, LKTextViewNew expandableFabTitle,
                                                  FloatingActionButton extendableFab, ConstraintLayout container, View guideFabCenter) {
        this.rootView = rootView;
        this.expandableFabTitle = expandableFabTitle;
        this.extendableFab = extendableFab;
        this.container = container;
        this.guideFabCenter = guideFabCenter;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
     */
    public static ExtendableFloatingActionButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExtendableFloatingActionButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                                boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view, so the returned root is the inflated view itself. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.extendable_floating_action_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExtendableFloatingActionButtonBinding bind(View rootView) {
        // id holds the view being looked up, so the error can name the missing one.
        int id;
        missingId: {
            id = R.id.expandable_fab_title;
            LKTextViewNew expandableFabTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (expandableFabTitle == null) {
                break missingId;
            }

            id = R.id.extendable_fab;
            FloatingActionButton extendableFab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (extendableFab == null) {
                break missingId;
            }

            // The root is cast, not looked up, so no id is checked here; a root that is not a
            // ConstraintLayout throws ClassCastException instead of taking the missing-view path.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.guide_fab_center;
            View guideFabCenter = ViewBindings.findChildViewById(rootView, id);
            if (guideFabCenter == null) {
                break missingId;
            }

            return new ExtendableFloatingActionButtonBinding((ConstraintLayout) rootView, expandableFabTitle,
                    extendableFab, container, guideFabCenter);
        }
        // Reached only through a break, with id still set to the failed lookup; for example, if
        // the title was found but the button was not, this names extendable_fab.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }
}
