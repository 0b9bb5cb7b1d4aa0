/*
 * Gives typed access to the two text views of the item_settings layout and to its LinearLayout
 * root. inflate builds the layout and hands the root to bind, which finds both children by ID and
 * throws if either is absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView text;
    public final TextView versionText;

    private ItemSettingsBinding(LinearLayout rootView, TextView text, TextView versionText) {
        this.rootView = rootView;
        this.text = text;
        this.versionText = versionText;
    }

    /**
     * missingId starts at the first ID and is switched before the second lookup. If
     * item_settings_text exists but item_version_text does not, the message names
     * item_version_text.
     */
    public static ItemSettingsBinding bind(View view) {
        int missingId = R.id.item_settings_text;
        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.item_settings_text);
        if (text != null) {
            missingId = R.id.item_version_text;
            TextView versionText = (TextView) ViewBindings.findChildViewById(view, R.id.item_version_text);
            if (versionText != null) {
                // The root is cast to LinearLayout only once both children are found. Any other
                // root type throws ClassCastException here.
                return new ItemSettingsBinding((LinearLayout) view, text, versionText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not the parent, is returned and bound.
        // Attaching is done by hand below.
        View root = layoutInflater.inflate(R.layout.item_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
