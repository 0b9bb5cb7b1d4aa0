/*
 * Binds the horizontal article-card block layout to typed fields, so callers reach its recycler
 * view, titles and title container without repeated lookups. Either inflate overload inflates the
 * layout and hands the new view to bind. bind resolves every required child by id and builds the
 * instance, or throws when one is absent. The fields are final and set once in the private
 * constructor, so a binding holds exactly the views found at bind time.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BlockHorizontalCardArticlesBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    /**
     * Holds the same object as rootLayout, because bind passes the root view to both constructor
     * parameters.
     */
    public final ConstraintLayout layout;
    public final RecyclerView articlesRecyclerView;
    public final LKTextViewNew supTitle;
    public final LKTextViewNew title;
    public final LinearLayout titleContainer;

    private BlockHorizontalCardArticlesBinding(ConstraintLayout rootLayout, ConstraintLayout layout, RecyclerView articlesRecyclerView, LKTextViewNew supTitle, LKTextViewNew title, LinearLayout titleContainer) {
        this.rootLayout = rootLayout;
        this.layout = layout;
        this.articlesRecyclerView = articlesRecyclerView;
        this.supTitle = supTitle;
        this.title = title;
        this.titleContainer = titleContainer;
    }

    public static BlockHorizontalCardArticlesBinding bind(View view) {
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        // viewId is updated before each lookup so that, on failure, it still names the missing
        // view; for example, if the sup-title is absent, lookups stop there and the error reports
        // block_card_articles_sup_title.
        int viewId = R.id.block_card_articles_recycler_view;
        RecyclerView articlesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.block_card_articles_recycler_view);
        if (articlesRecyclerView != null) {
            viewId = R.id.block_card_articles_sup_title;
            LKTextViewNew supTitle = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.block_card_articles_sup_title);
            if (supTitle != null) {
                viewId = R.id.block_card_articles_title;
                LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.block_card_articles_title);
                if (title != null) {
                    viewId = R.id.block_card_articles_title_container;
                    LinearLayout titleContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.block_card_articles_title_container);
                    if (titleContainer != null) {
                        return new BlockHorizontalCardArticlesBinding(rootLayout, rootLayout, articlesRecyclerView, supTitle, title, titleContainer);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the id is turned into its resource name for
        // the message.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static BlockHorizontalCardArticlesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    public static BlockHorizontalCardArticlesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent with attach set to false, so layout params can come from parent
        // while adding is left to the next step; with attachToParent true, parent must not be null
        // or addView fails.
        View view = inflater.inflate(R.layout.block_horizontal_card_articles, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
