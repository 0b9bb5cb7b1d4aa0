/*
 * Binds the item_title_block_view layout: one LKTextViewNew under a FrameLayout root. inflate
 * creates the layout and passes the root to bind, which returns the binding when the text view is
 * present and otherwise throws a NullPointerException naming item_title_block_text.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTitleBlockViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LKTextViewNew text;

    private ItemTitleBlockViewBinding(FrameLayout rootView, LKTextViewNew text) {
        this.rootView = rootView;
        this.text = text;
    }

    /**
     * A single lookup suffices, so the throw uses the ID constant itself instead of a tracked
     * missingId.
     */
    public static ItemTitleBlockViewBinding bind(View view) {
        LKTextViewNew text = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.item_title_block_text);
        if (text != null) {
            // The cast assumes the layout root is a FrameLayout.
            return new ItemTitleBlockViewBinding((FrameLayout) view, text);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.item_title_block_text)));
    }

    public static ItemTitleBlockViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemTitleBlockViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Returns the new root because attachToRoot is false. The optional attach follows, and
        // binding happens last.
        View root = layoutInflater.inflate(R.layout.item_title_block_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
