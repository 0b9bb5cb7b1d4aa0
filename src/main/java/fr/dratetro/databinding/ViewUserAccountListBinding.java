/*
 * Binds the view_user_account_list layout, whose root is a RecyclerView with no children looked
 * up. The inflate overloads create the view and pass it to bind, which rejects null and casts it.
 * getRoot, getRootList and recyclerView all reach the same object.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;

public final class ViewUserAccountListBinding implements ViewBinding {
    public final RecyclerView recyclerView;
    private final RecyclerView rootList;

    private ViewUserAccountListBinding(RecyclerView rootList, RecyclerView recyclerView) {
        this.rootList = rootList;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return this.rootList;
    }

    public RecyclerView getRootList() {
        return this.rootList;
    }

    public static ViewUserAccountListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewUserAccountListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is left to addView below.
        View view = layoutInflater.inflate(R.layout.view_user_account_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ViewUserAccountListBinding bind(View view) {
        if (view != null) {
            // A root that is not a RecyclerView throws ClassCastException here. The one object
            // fills both rootList and recyclerView.
            RecyclerView rootList = (RecyclerView) view;
            return new ViewUserAccountListBinding(rootList, rootList);
        }
        throw new NullPointerException("rootView");
    }
}
