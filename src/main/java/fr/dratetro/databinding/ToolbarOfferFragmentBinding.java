/*
 * Binds the toolbar_offer_fragment layout: an AppBarLayout root with a ConstraintLayout, an
 * ImageView logout icon and an LKTextViewNew text view. bind checks the three children in that
 * order and returns a binding only when all exist. Otherwise it throws with the ID of the first
 * one missing. The inflate overloads build the tree and delegate to bind.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarOfferFragmentBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final ConstraintLayout constraintLayout;
    public final ImageView logoutIcon;
    public final LKTextViewNew notLoggedTextView;
    private final AppBarLayout rootLayout;

    private ToolbarOfferFragmentBinding(AppBarLayout rootLayout, AppBarLayout appBarLayout, ConstraintLayout constraintLayout, ImageView logoutIcon, LKTextViewNew notLoggedTextView) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.constraintLayout = constraintLayout;
        this.logoutIcon = logoutIcon;
        this.notLoggedTextView = notLoggedTextView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public AppBarLayout getRootLayout() {
        return this.rootLayout;
    }

    public static ToolbarOfferFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ToolbarOfferFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches the view here. With attachToParent true, the view is added
        // by hand, so viewGroup must not be null in that case.
        View view = layoutInflater.inflate(R.layout.toolbar_offer_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ToolbarOfferFragmentBinding bind(View view) {
        AppBarLayout rootLayout = (AppBarLayout) view;
        // i holds the ConstraintLayout ID and is only overwritten once that view has been found.
        int i = R.id.offer_toolbar_view;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.offer_toolbar_view);
        if (constraintLayout != null) {
            // logoutId starts as the logout icon ID and becomes textId if the icon was found but
            // the text view was not; either way it is copied into i. Example: the icon is found
            // and the text view is missing, so logoutId becomes toolbar_not_logged_textview and
            // the message names it.
            int logoutId = R.id.toolbar_icon_profil_logout;
            ImageView logoutIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.toolbar_icon_profil_logout);
            if (logoutIcon != null) {
                int textId = R.id.toolbar_not_logged_textview;
                LKTextViewNew notLoggedTextView = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.toolbar_not_logged_textview);
                if (notLoggedTextView != null) {
                    // The same root object fills both rootLayout and appBarLayout.
                    return new ToolbarOfferFragmentBinding(rootLayout, rootLayout, constraintLayout, logoutIcon, notLoggedTextView);
                }
                logoutId = textId;
            }
            i = logoutId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
