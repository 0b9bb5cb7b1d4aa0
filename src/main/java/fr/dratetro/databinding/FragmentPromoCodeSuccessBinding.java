/*
 * Inflates or wraps the promo-code success screen and exposes its root ConstraintLayout and five
 * child views as final fields. Both inflate overloads end in bind. bind looks up each child by id
 * in a fixed order, then either builds the holder or throws, naming the first id it could not
 * find. The constructor is private, so bind is the only way to get an instance, and every field of
 * a returned holder is set and non-null.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPromoCodeSuccessBinding implements ViewBinding {

    /**
     * getRoot returns this. bind sets it by casting the view it was given, so it is the top of the
     * tree and not one of the looked-up children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the view whose id is constraintLayout3.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Holds the view whose id is imageViewSuccess.
     */
    @NonNull
    public final ImageView successImage;

    @NonNull
    public final LKButtonNew readingButton;

    @NonNull
    public final LKTextViewNew subtitle;

    @NonNull
    public final LKTextViewNew title;

    private FragmentPromoCodeSuccessBinding(
        @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout,
        @NonNull ImageView successImage, @NonNull LKButtonNew readingButton,
        @NonNull LKTextViewNew subtitle, @NonNull LKTextViewNew title) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.successImage = successImage;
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
    public static FragmentPromoCodeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes have no container to resolve
        // against; use the three-argument form when they matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPromoCodeSuccessBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root, which bind needs, and not
        // parent; parent only supplies layout parameters until the addView below.
        View root = inflater.inflate(R.layout.fragment_promo_code_success, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPromoCodeSuccessBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.constraintLayout3;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.imageViewSuccess;
            ImageView successImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (successImage == null) {
                break missingId;
            }

            id = R.id.reading_button;
            LKButtonNew readingButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
            if (readingButton == null) {
                break missingId;
            }

            id = R.id.subtitle;
            LKTextViewNew subtitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All five lookups passed; the cast still throws ClassCastException if the given view
            // is not a ConstraintLayout.
            return new FragmentPromoCodeSuccessBinding((ConstraintLayout) rootView, constraintLayout,
                successImage, readingButton, subtitle, title);
        }
        // Example: if only title is absent, id still holds the title id, and the message ends with
        // that resource's full name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
