/*
 * Binds the first_screen_activity layout into final fields for its two buttons, two text views,
 * logo, inner linear layout and horizontal guideline. inflate always inflates without attaching
 * and adds the root to the parent itself when asked. It then calls bind, which looks up the seven
 * children in order; the first null lookup ends the block and raises an exception naming that id.
 * rootLayout is the root cast to ConstraintLayout, the same instance getRoot returns.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FirstScreenActivityBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button connectButton;

    public final TextView descText;

    public final Guideline horizontalLogoGuideline;

    public final LinearLayout layout;

    public final ImageView logo;

    public final TextView nextText;

    public final ConstraintLayout rootLayout;

    public final Button subscribeButton;

    /**
     * Parameter order differs from the field declaration order, and bind passes arguments in
     * exactly this order, so reordering either side means updating the call in bind.
     */
    private FirstScreenActivityBinding(ConstraintLayout rootView, Button connectButton,
                                       ConstraintLayout rootLayout, TextView descText, LinearLayout layout, ImageView logo, TextView nextText,
                                       Button subscribeButton, Guideline horizontalLogoGuideline) {
        this.rootView = rootView;
        this.connectButton = connectButton;
        this.rootLayout = rootLayout;
        this.descText = descText;
        this.layout = layout;
        this.logo = logo;
        this.nextText = nextText;
        this.subscribeButton = subscribeButton;
        this.horizontalLogoGuideline = horizontalLogoGuideline;
    }

    public static FirstScreenActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FirstScreenActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // The inflated view is wrapped whether or not it was attached, so the binding's root is
        // always the layout's own root, never the parent.
        View root = inflater.inflate(R.layout.first_screen_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FirstScreenActivityBinding bind(View rootView) {
        // id holds the view being looked up, so the error can name the missing one.
        int id;
        missingId: {
            id = R.id.first_screen_connect_button;
            Button connectButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (connectButton == null) {
                break missingId;
            }

            // Assigned between lookups but only a cast, so it can throw ClassCastException yet
            // never triggers the missing-view path.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.first_screen_desc_text;
            TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.first_screen_layout;
            LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.first_screen_logo;
            ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.first_screen_next_text;
            TextView nextText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nextText == null) {
                break missingId;
            }

            id = R.id.first_screen_subscribe_button;
            Button subscribeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (subscribeButton == null) {
                break missingId;
            }

            // A Guideline is matched like any child view, so the layout must give it this id or
            // binding fails even though it draws nothing.
            id = R.id.guideline_horizontal_logo;
            Guideline horizontalLogoGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (horizontalLogoGuideline == null) {
                break missingId;
            }

            return new FirstScreenActivityBinding((ConstraintLayout) rootView, connectButton, rootLayout,
                    descText, layout, logo, nextText, subscribeButton, horizontalLogoGuideline);
        }
        // If, say, the description text is found but the inner layout is not, id equals
        // R.id.first_screen_layout here and the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root with its concrete ConstraintLayout type; getRootView hands back the same
     * object typed as View.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }
}
