/*
 * Binds the item_user_account layout: one LKTextViewNew under a LinearLayout root. inflate builds
 * the layout and passes its root to bind, which requires the view with ID user_account_title and
 * throws a NullPointerException naming that ID if it is absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemUserAccountBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LKTextViewNew title;

    private ItemUserAccountBinding(LinearLayout rootView, LKTextViewNew title) {
        this.rootView = rootView;
        this.title = title;
    }

    /**
     * With one required child, the ID is written directly into the exception rather than held in a
     * variable.
     */
    public static ItemUserAccountBinding bind(View view) {
        LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.user_account_title);
        if (title != null) {
            // The root is cast to LinearLayout only after the title view is found.
            return new ItemUserAccountBinding((LinearLayout) view, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.user_account_title)));
    }

    public static ItemUserAccountBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemUserAccountBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that bind gets the item's root. The parent, if given, only
        // supplies layout params until the manual add.
        View root = layoutInflater.inflate(R.layout.item_user_account, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
