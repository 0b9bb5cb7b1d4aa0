/*
 * Holds the what's-new screen: a ConstraintLayout root, an info container, a header LinearLayout,
 * two LKTextViewNew texts and two LKButtonNew buttons. inflate builds fragment_whats_new and
 * passes it to bind. bind finds six ids in order, five of them prefixed whats_new_, and throws
 * naming the first absent one. Only bind creates instances, so all six fields of a result are
 * non-null.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWhatsNewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under info_layout, the one id in this holder without the whats_new_ prefix.
     */
    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final LKTextViewNew desc;

    /**
     * discoverButton and laterButton are separate views; bind finds them by distinct ids and does
     * not check where they sit relative to each other.
     */
    @NonNull
    public final LKButtonNew discoverButton;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final LKTextViewNew introduction;

    @NonNull
    public final LKButtonNew laterButton;

    private FragmentWhatsNewBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout infoLayout, @NonNull LKTextViewNew desc,
        @NonNull LKButtonNew discoverButton, @NonNull LinearLayout header,
        @NonNull LKTextViewNew introduction, @NonNull LKButtonNew laterButton) {
        this.rootView = rootView;
        this.infoLayout = infoLayout;
        this.desc = desc;
        this.discoverButton = discoverButton;
        this.header = header;
        this.introduction = introduction;
        this.laterButton = laterButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a root with no parent layout parameters; use the three-argument form to have
        // parent supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps bind's argument the new root instead of parent; parent must be
        // non-null only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_whats_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWhatsNewBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.info_layout;
            ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.whats_new_desc;
            LKTextViewNew desc = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            // Example of the ordering: a layout lacking both buttons fails on
            // whats_new_discover_button, because that lookup comes before whats_new_later_button.
            id = R.id.whats_new_discover_button;
            LKButtonNew discoverButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
            if (discoverButton == null) {
                break missingId;
            }

            id = R.id.whats_new_header;
            LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.whats_new_introduction;
            LKTextViewNew introduction = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (introduction == null) {
                break missingId;
            }

            id = R.id.whats_new_later_button;
            LKButtonNew laterButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
            if (laterButton == null) {
                break missingId;
            }

            // The root cast throws ClassCastException for a root that is not a ConstraintLayout,
            // even after all six lookups passed.
            return new FragmentWhatsNewBinding((ConstraintLayout) rootView, infoLayout, desc,
                discoverButton, header, introduction, laterButton);
        }
        // The reported name comes from the resource id kept in id, not from the field name; it
        // ends in whats_new_desc rather than desc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
