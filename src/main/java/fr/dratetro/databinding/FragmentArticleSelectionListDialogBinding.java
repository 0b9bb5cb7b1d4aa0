/*
 * Binds the fragment_article_selection_list_dialog layout: a LinearLayout root holding a custom
 * title text view and a RecyclerView. inflate builds the tree and calls bind. bind resolves the
 * title first and the list second, throwing with the first missing id's name, so a returned
 * binding has both fields set.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentArticleSelectionListDialogBinding implements ViewBinding {
    public final LKTextViewNew dialogTitle;

    public final RecyclerView list;

    private final LinearLayout rootView;

    private FragmentArticleSelectionListDialogBinding(LinearLayout rootView,
                                                      LKTextViewNew dialogTitle, RecyclerView list) {
        this.rootView = rootView;
        this.dialogTitle = dialogTitle;
        this.list = list;
    }

    public static FragmentArticleSelectionListDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Used for dialog or list content; with attachToParent false, parent only shapes layout params
     * and may be null.
     */
    public static FragmentArticleSelectionListDialogBinding inflate(LayoutInflater inflater,
                                                                    ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; attachment happens through addView below so that bind always
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_article_selection_list_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentArticleSelectionListDialogBinding bind(View rootView) {
        // id holds the view being looked up, so the error can name the missing one.
        int id;
        missingId: {
            id = R.id.article_list_dialog_title;
            LKTextViewNew dialogTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups pass, so a wrong root type
            // gives ClassCastException rather than the missing-view exception.
            return new FragmentArticleSelectionListDialogBinding((LinearLayout) rootView, dialogTitle,
                    list);
        }
        // id holds R.id.article_list_dialog_title if the title was missing, otherwise R.id.list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }
}
