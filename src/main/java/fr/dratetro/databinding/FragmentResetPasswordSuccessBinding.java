/*
 * Wraps the reset-password success screen with a button and two text views found beneath it; its
 * root ConstraintLayout also serves as the layout field. inflate builds the tree and delegates to
 * bind. bind casts the root first, then looks up three children in order and throws with the first
 * missing id. Instances come only from bind, so all fields are non-null.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentResetPasswordSuccessBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind assigns both from the one view it receives.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final LKButtonNew readingButton;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private FragmentResetPasswordSuccessBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout layout, @NonNull LKButtonNew readingButton,
        @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.layout = layout;
        this.readingButton = readingButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResetPasswordSuccessBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResetPasswordSuccessBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind gets the inflated root, not parent; parent only lends
        // layout parameters and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_reset_password_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResetPasswordSuccessBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when children are also missing.
        ConstraintLayout layout = (ConstraintLayout) rootView;

        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.reading_button;
            LKButtonNew readingButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
            if (readingButton == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This cast repeats the one at the top of bind on the same unchanged view, so it
            // cannot fail here.
            return new FragmentResetPasswordSuccessBinding((ConstraintLayout) rootView, layout,
                readingButton, subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the first absent id in lookup order: with both subtitle and title
        // missing, it reports subtitle.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
