/*
 * Builds a typed holder for the feed_edito_header layout: the root RelativeLayout, a nested header
 * layout, and two custom text views for title and subtitle. inflate creates the views and
 * optionally attaches them, then hands the root to bind. bind resolves the three children by id
 * and fails fast with the resource name of the first missing one. rootLayout and the private root
 * refer to the same object.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FeedEditoHeaderBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout editoHeaderLayout;

    public final LKTextViewNew editoSubTitle;

    public final LKTextViewNew editoTitle;

    public final RelativeLayout rootLayout;

    private FeedEditoHeaderBinding(RelativeLayout rootView, RelativeLayout rootLayout,
                                   RelativeLayout editoHeaderLayout, LKTextViewNew editoSubTitle, LKTextViewNew editoTitle) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.editoHeaderLayout = editoHeaderLayout;
        this.editoSubTitle = editoSubTitle;
        this.editoTitle = editoTitle;
    }

    public static FeedEditoHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeedEditoHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is always false; the view is added by addView below only on request, so a
        // null parent is allowed only with attachToParent false.
        View root = inflater.inflate(R.layout.feed_edito_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeedEditoHeaderBinding bind(View rootView) {
        // id holds the view being looked up, so the error can name the missing one.
        int id;
        missingId: {
            // This cast comes before any lookup, so a root that is not a RelativeLayout fails with
            // ClassCastException before any id is checked.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            id = R.id.edito_header_layout;
            RelativeLayout editoHeaderLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (editoHeaderLayout == null) {
                break missingId;
            }

            id = R.id.edito_subTitle;
            LKTextViewNew editoSubTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (editoSubTitle == null) {
                break missingId;
            }

            id = R.id.edito_title;
            LKTextViewNew editoTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (editoTitle == null) {
                break missingId;
            }

            return new FeedEditoHeaderBinding((RelativeLayout) rootView, rootLayout, editoHeaderLayout,
                    editoSubTitle, editoTitle);
        }
        // getResourceName turns the failed numeric id into a readable name such as
        // fr.dratetro:id/edito_title. It throws Resources.NotFoundException if the id has no
        // resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }
}
