/*
 * Binds the item_settings_header layout: one TextView under a RelativeLayout root. inflate creates
 * the layout and passes the root to bind, which throws a NullPointerException with the resource
 * name if the text view is absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSettingsHeaderBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView text;

    private ItemSettingsHeaderBinding(RelativeLayout rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    /**
     * Only one child is required, so no missingId variable is kept and the throw names
     * item_settings_text directly.
     */
    public static ItemSettingsHeaderBinding bind(View view) {
        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.item_settings_text);
        if (text != null) {
            // The root must be a RelativeLayout for this cast to succeed.
            return new ItemSettingsHeaderBinding((RelativeLayout) view, text);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.item_settings_text)));
    }

    public static ItemSettingsHeaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemSettingsHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent while using attachToRoot false gives the root layout params from the
        // parent but returns the root itself for bind.
        View root = layoutInflater.inflate(R.layout.item_settings_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
