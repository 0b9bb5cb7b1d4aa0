/*
 * Holds the partner sign-in screen: a ConstraintLayout root with three nested ConstraintLayouts, a
 * RecyclerView and four LKTextViewNew fields. inflate creates the tree from
 * fragment_signin_partner and passes it to bind. bind searches eight ids, each prefixed
 * signin_partner_, in a fixed order and stops at the first absent one by throwing with its name.
 * The constructor is private and bind checks every lookup, so an instance always has all eight
 * views set.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSigninPartnerBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout descLayout;

    @NonNull
    public final LKTextViewNew description;

    /**
     * The list view found under signin_partner_recyclerview; this holder only stores it and
     * configures nothing on it.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * supportDesc, supportLayout and supportLink come from three separate ids; bind does not check
     * that the two text views sit inside supportLayout.
     */
    @NonNull
    public final LKTextViewNew supportDesc;

    @NonNull
    public final ConstraintLayout supportLayout;

    @NonNull
    public final LKTextViewNew supportLink;

    @NonNull
    public final LKTextViewNew title;

    private FragmentSigninPartnerBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout descLayout,
        @NonNull LKTextViewNew description, @NonNull RecyclerView recyclerView,
        @NonNull LKTextViewNew supportDesc, @NonNull ConstraintLayout supportLayout,
        @NonNull LKTextViewNew supportLink, @NonNull LKTextViewNew title) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.descLayout = descLayout;
        this.description = description;
        this.recyclerView = recyclerView;
        this.supportDesc = supportDesc;
        this.supportLayout = supportLayout;
        this.supportLink = supportLink;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSigninPartnerBinding inflate(
        @NonNull LayoutInflater inflater) {
        // A null parent means the root's own layout_ attributes have no container to resolve
        // against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSigninPartnerBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the value handed to bind is the new root, not parent;
        // parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_signin_partner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSigninPartnerBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The order of lookups decides which id is reported: if both description and title are
            // absent, the error names signin_partner_description because it is checked first.
            id = R.id.signin_partner_content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.signin_partner_desc_layout;
            ConstraintLayout descLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (descLayout == null) {
                break missingId;
            }

            id = R.id.signin_partner_description;
            LKTextViewNew description = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.signin_partner_recyclerview;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.signin_partner_support_desc;
            LKTextViewNew supportDesc = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (supportDesc == null) {
                break missingId;
            }

            id = R.id.signin_partner_support_layout;
            ConstraintLayout supportLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (supportLayout == null) {
                break missingId;
            }

            id = R.id.signin_partner_support_link;
            LKTextViewNew supportLink = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (supportLink == null) {
                break missingId;
            }

            id = R.id.signin_partner_title;
            LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All eight lookups passed; the cast still throws ClassCastException when the root is
            // not a ConstraintLayout.
            return new FragmentSigninPartnerBinding((ConstraintLayout) rootView, contentLayout,
                descLayout, description, recyclerView, supportDesc, supportLayout, supportLink,
                title);
        }
        // getResourceName turns the stored id into a package:type/entry string for the message,
        // for example ending in id/signin_partner_title when only the title is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
