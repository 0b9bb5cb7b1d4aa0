/*
 * Binds the newsstand_recommended_articles layout, a LinearLayout holding a header layout, a new
 * flag, a title, a RecyclerView and a separator. The root is exposed twice, as rootView and as
 * articlesLayout, so both refer to one view and changes through either field affect the same
 * layout. bind finds the five children and passes them to a private constructor whose parameter
 * order differs from the field declaration order. Any new view must therefore be added at the
 * matching position in both.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.LKNewFlag;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class NewsstandRecommendedArticlesBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The same object as rootView; it is not looked up by ID.
     */
    public final LinearLayout articlesLayout;
    public final LinearLayout headerLayout;
    public final LKNewFlag newFlag;
    /**
     * The binding sets no adapter or layout manager on it.
     */
    public final RecyclerView recyclerView;
    public final View separator;
    public final LKTextViewNew title;

    private NewsstandRecommendedArticlesBinding(LinearLayout rootView, LinearLayout headerLayout, LKNewFlag newFlag, LKTextViewNew title, LinearLayout articlesLayout, RecyclerView recyclerView, View separator) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.newFlag = newFlag;
        this.title = title;
        this.articlesLayout = articlesLayout;
        this.recyclerView = recyclerView;
        this.separator = separator;
    }

    @Override
    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    /**
     * Lookups run header layout, new flag, title, recycler view, then separator, with i updated
     * before each so the exception names the first one missing. The root is cast to LinearLayout
     * only after the title lookup succeeds. A root of another type therefore passes the first
     * three checks before the ClassCastException is thrown.
     */
    public static NewsstandRecommendedArticlesBinding bind(View view) {
        int i = R.id.newsstand_recommended_articles_header_layout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.newsstand_recommended_articles_header_layout);
        if (linearLayout != null) {
            i = R.id.newsstand_recommended_articles_header_new_flag;
            LKNewFlag lKNewFlag = (LKNewFlag) ViewBindings.findChildViewById(view, R.id.newsstand_recommended_articles_header_new_flag);
            if (lKNewFlag != null) {
                i = R.id.newsstand_recommended_articles_header_title;
                LKTextViewNew lKTextViewNew = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.newsstand_recommended_articles_header_title);
                if (lKTextViewNew != null) {
                    // The root view is also exposed as the articles layout
                    LinearLayout rootLayout = (LinearLayout) view;
                    i = R.id.newsstand_recommended_articles_recyclerview;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.newsstand_recommended_articles_recyclerview);
                    if (recyclerView != null) {
                        i = R.id.newsstand_recommended_articles_separator;
                        View view2 = ViewBindings.findChildViewById(view, R.id.newsstand_recommended_articles_separator);
                        if (view2 != null) {
                            // rootLayout is passed in both the rootView and the articlesLayout
                            // positions.
                            return new NewsstandRecommendedArticlesBinding(rootLayout, linearLayout, lKNewFlag, lKTextViewNew, rootLayout, recyclerView, view2);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NewsstandRecommendedArticlesBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent, so nothing is attached and the root's layout params are not tied to a
        // container.
        return NewsstandRecommendedArticlesBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Inflates against viewGroup for layout params only. When attachToParent is true the view is added
     * afterwards, so viewGroup must then be non-null.
     */
    public static NewsstandRecommendedArticlesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.newsstand_recommended_articles, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return NewsstandRecommendedArticlesBinding.bind(view);
    }
}
