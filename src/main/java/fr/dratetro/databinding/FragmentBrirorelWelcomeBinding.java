/*
 * Binds fragment_brirorel_welcome into final fields: three LKButtonNew buttons, a close icon, an
 * inner container, a loader image, a branding logo, a title and two description texts. Both
 * inflate overloads inflate without attaching, add the root to the parent on request, and call
 * bind. bind casts the root first, then looks up ten children in a fixed order and throws with the
 * resource name of the first missing one. getRoot and getRootView return the same root object.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_brirorel_welcome. rootLayout is the root itself, while
 * welcomeContainer is a separate ConstraintLayout found by id. All fields are non-null after bind.
 */
public final class FragmentBrirorelWelcomeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView brandingLogo;

    public final ImageView closeIcon;

    public final TextView description;

    public final TextView descriptionTwo;

    public final LKButtonNew emailButton;

    public final LKButtonNew facebookButton;

    public final LKButtonNew googleButton;

    public final ImageView loaderImage;

    public final TextView title;

    public final ConstraintLayout welcomeContainer;

    public final ConstraintLayout rootLayout;

    /**
     * Parameter order follows neither the field declarations nor the lookup order; bind passes
     * arguments in exactly this order, so new views must be added to both together.
     */
    private FragmentBrirorelWelcomeBinding(ConstraintLayout rootView,
                                          ConstraintLayout rootLayout, LKButtonNew emailButton, LKButtonNew facebookButton,
                                          LKButtonNew googleButton, ImageView closeIcon, ConstraintLayout welcomeContainer,
                                          ImageView loaderImage, ImageView brandingLogo, TextView description,
                                          TextView descriptionTwo, TextView title) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.emailButton = emailButton;
        this.facebookButton = facebookButton;
        this.googleButton = googleButton;
        this.closeIcon = closeIcon;
        this.welcomeContainer = welcomeContainer;
        this.loaderImage = loaderImage;
        this.brandingLogo = brandingLogo;
        this.description = description;
        this.descriptionTwo = descriptionTwo;
        this.title = title;
    }

    /**
     * Inflates without a parent, so the root's layout params come only from its own attributes.
     */
    public static FragmentBrirorelWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBrirorelWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        // attachToRoot is false; if attachToParent is true, parent must be non-null or addView
        // throws after inflation.
        View root = inflater.inflate(R.layout.fragment_brirorel_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBrirorelWelcomeBinding bind(View rootView) {
        // id holds the view being looked up, so the error can name the missing one.
        int id;
        missingId: {
            // Casting before any lookup means a root that is not a ConstraintLayout throws
            // ClassCastException before any id is checked, unlike bindings that cast at the end.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            // id is updated before each lookup so the catch-all throw below can report the exact
            // view that failed.
            id = R.id.btn_email;
            LKButtonNew emailButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) {
                break missingId;
            }

            id = R.id.btn_facebook;
            LKButtonNew facebookButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
            if (facebookButton == null) {
                break missingId;
            }

            id = R.id.btn_google;
            LKButtonNew googleButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
            if (googleButton == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // Resolved by its own id, separately from rootLayout, so the layout must declare this
            // id on a ConstraintLayout or subclass.
            id = R.id.fragment_welcome_container;
            ConstraintLayout welcomeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (welcomeContainer == null) {
                break missingId;
            }

            // The cast requires an ImageView or subclass here, so a loader declared with another
            // view type throws ClassCastException.
            id = R.id.loader_image_view;
            ImageView loaderImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (loaderImage == null) {
                break missingId;
            }

            id = R.id.welcome_branding_logo;
            ImageView brandingLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (brandingLogo == null) {
                break missingId;
            }

            id = R.id.welcome_description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.welcome_description_two;
            TextView descriptionTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionTwo == null) {
                break missingId;
            }

            // The title is the last lookup; if it alone is absent, nine lookups succeed before the
            // throw names welcome_title.
            id = R.id.welcome_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as rootLayout, so both fields point to one
            // object.
            return new FragmentBrirorelWelcomeBinding((ConstraintLayout) rootView, rootLayout, emailButton,
                    facebookButton, googleButton, closeIcon, welcomeContainer, loaderImage, brandingLogo,
                    description, descriptionTwo, title);
        }
        // id is whatever the last assignment set, which is always the lookup that returned null,
        // because every success moves on to the next assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the ConstraintLayout root that bind received, the same object stored in rootLayout.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }
}
