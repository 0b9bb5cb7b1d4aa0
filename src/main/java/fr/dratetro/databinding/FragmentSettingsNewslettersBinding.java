/*
 * Wraps the newsletter settings screen: a ConstraintLayout root holding one FrameLayout found by
 * the id block_fragment. inflate creates the tree from fragment_settings_newsletters and hands it
 * to bind. bind finds that single child and returns the holder, or throws naming the id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSettingsNewslettersBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found by id block_fragment below the root; bind throws rather than store null here.
     */
    @NonNull
    public final FrameLayout blockFragment;

    private FragmentSettingsNewslettersBinding(@NonNull ConstraintLayout rootView,
        @NonNull FrameLayout blockFragment) {
        this.rootView = rootView;
        this.blockFragment = blockFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsNewslettersBinding inflate(
        @NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_ attributes with nothing to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsNewslettersBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the new root. parent must be non-null
        // when attachToParent is true, and until addView it only supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_settings_newsletters, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsNewslettersBinding bind(@NonNull View rootView) {
        // The lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.block_fragment;
            FrameLayout blockFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (blockFragment == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given view is not a ConstraintLayout, even
            // though the child was found.
            return new FragmentSettingsNewslettersBinding((ConstraintLayout) rootView,
                blockFragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
