package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;

import com.evdarix.onereader.feature.base.view.PopInView;

import m6.a_2;
import m6.b_2;

/**
 * Its children are inflated straight into a caller-supplied parent, so that parent becomes the
 * root view.
 */
public final class PopInBinding implements a_2 {
    private final View rootView;

    public final PopInView popInView;

    public final ProgressBar progressBar;

    private PopInBinding(View rootView, PopInView popInView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.popInView = popInView;
        this.progressBar = progressBar;
    }

    /**
     * The two-argument inflate attaches to the parent, so bind searches the parent itself. A null
     * parent throws before anything is inflated.
     */
    public static PopInBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.popIn, parent);
        return bind(parent);
    }

    /**
     * Both children are required; the icon-less root may be any View.
     */
    public static PopInBinding bind(View view) {
        int i = ResourceIds.popInView;
        PopInView popInView = (PopInView) b_2.a(view, i);
        if (popInView != null) {
            i = ResourceIds.popInProgressBar;
            ProgressBar progressBar = (ProgressBar) b_2.a(view, i);
            if (progressBar != null) {
                return new PopInBinding(view, popInView, progressBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
