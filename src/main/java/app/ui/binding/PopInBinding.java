/*
 * Binds a PopInView and a progress bar that are inflated directly into a container the caller
 * supplies. inflate attaches the layout's views to parent and then binds parent itself, so getRoot
 * returns that container. bind requires both ids and reports the first missing one by name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import fr.dratetro.R;

import com.evdarix.onereader.feature.base.view.PopInView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopInBinding implements ViewBinding {
    private final View rootView;

    public final PopInView popInView;

    public final ProgressBar progressBar;

    private PopInBinding(View rootView, PopInView popInView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.popInView = popInView;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is required because the two-argument inflate attaches to it. The null check fails
     * early with the message "parent", before any inflation happens.
     */
    public static PopInBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.pop_in, parent);
        return bind(parent);
    }

    public static PopInBinding bind(View view) {
        // If pop_in_view is missing, the progress bar is never searched and the exception names
        // pop_in_view.
        int i = R.id.pop_in_view;
        PopInView popInView = (PopInView) ViewBindings.findChildViewById(view, i);
        if (popInView != null) {
            i = R.id.pop_in_progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
            if (progressBar != null) {
                return new PopInBinding(view, popInView, progressBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
