/*
 * Wraps the notification settings screen: a ConstraintLayout root with a single required
 * FrameLayout, block_fragment. inflate builds the tree from fragment_settings_notifications and
 * passes it to bind. bind returns the holder once that child is found, and otherwise throws with
 * the id's resource name.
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

public final class FragmentSettingsNotificationsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Set only from the lookup of block_fragment; a layout without that id never yields an
     * instance.
     */
    @NonNull
    public final FrameLayout blockFragment;

    private FragmentSettingsNotificationsBinding(@NonNull ConstraintLayout rootView,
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
    public static FragmentSettingsNotificationsBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Without a parent, the inflated root gets no container-based layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsNotificationsBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the new root, as bind expects; attaching happens
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_settings_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsNotificationsBinding bind(@NonNull View rootView) {
        // The lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.block_fragment;
            FrameLayout blockFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (blockFragment == null) {
                break missingId;
            }

            // Succeeds only if the given view is itself a ConstraintLayout; otherwise the cast
            // throws ClassCastException.
            return new FragmentSettingsNotificationsBinding((ConstraintLayout) rootView,
                blockFragment);
        }
        // The id lookup failed, so its resource name, in package:type/entry form, ends up in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
