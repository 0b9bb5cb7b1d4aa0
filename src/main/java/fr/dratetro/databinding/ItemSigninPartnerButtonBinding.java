/*
 * Binds the item_signin_partner_button layout: one LKButtonNew under a ConstraintLayout root.
 * Either inflate method builds the layout and passes the root to bind, which returns a binding
 * when the button is found and otherwise throws, naming signin_partner_button.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSigninPartnerButtonBinding implements ViewBinding {
    public final LKButtonNew button;
    private final ConstraintLayout rootView;

    private ItemSigninPartnerButtonBinding(ConstraintLayout rootView, LKButtonNew button) {
        this.rootView = rootView;
        this.button = button;
    }

    /**
     * The button ID is the only required child, so it is named directly in the exception rather
     * than tracked in a variable.
     */
    public static ItemSigninPartnerButtonBinding bind(View view) {
        LKButtonNew button = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.signin_partner_button);
        if (button != null) {
            // The root is cast to ConstraintLayout. A different root type throws
            // ClassCastException instead of the exception below.
            return new ItemSigninPartnerButtonBinding((ConstraintLayout) view, button);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.signin_partner_button)));
    }

    public static ItemSigninPartnerButtonBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemSigninPartnerButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params here. If attachToParent is true with a null
        // viewGroup, addView throws.
        View root = layoutInflater.inflate(R.layout.item_signin_partner_button, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
