/*
 * Binds the item_settings_default_reader layout: an ImageView and an LKTextViewNew under a
 * LinearLayout root. inflate creates the layout and passes the root to bind, which requires both
 * children and throws a NullPointerException naming the first one it cannot find.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSettingsDefaultReaderBinding implements ViewBinding {
    public final ImageView check;
    private final LinearLayout rootView;
    public final LKTextViewNew text;

    private ItemSettingsDefaultReaderBinding(LinearLayout rootView, ImageView check, LKTextViewNew text) {
        this.rootView = rootView;
        this.check = check;
        this.text = text;
    }

    /**
     * The image view is looked up first, so when both children are missing, the message names
     * item_settings_check.
     */
    public static ItemSettingsDefaultReaderBinding bind(View view) {
        int missingId = R.id.item_settings_check;
        ImageView check = (ImageView) ViewBindings.findChildViewById(view, R.id.item_settings_check);
        if (check != null) {
            missingId = R.id.item_settings_text;
            // The ID item_settings_text is also used by the other settings bindings. The search
            // starts from this view, so only a child inside this layout can match.
            LKTextViewNew text = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.item_settings_text);
            if (text != null) {
                // The cast requires the layout root to be a LinearLayout, otherwise
                // ClassCastException is thrown.
                return new ItemSettingsDefaultReaderBinding((LinearLayout) view, check, text);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ItemSettingsDefaultReaderBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemSettingsDefaultReaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so that bind receives the row's own root. It is added to the parent
        // afterwards only when asked.
        View root = layoutInflater.inflate(R.layout.item_settings_default_reader, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
