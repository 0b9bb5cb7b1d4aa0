/*
 * Binds fragment_article_reader: a custom view pager, containers for a first page and thumbnails,
 * an empty-state layout, two placeholders and a cover shadow image. inflate creates the tree
 * without attaching, adds it to the parent if asked, and calls bind. bind looks up seven children
 * in declaration order and stops at the first null, throwing with that id's resource name. The
 * root is cast to RelativeLayout only after all lookups succeed.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import fr.dratetro.R;
import fr.dratetro.views.viewPager.LKViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentArticleReaderBinding implements ViewBinding {
    public final RelativeLayout emptyLayout;

    public final RelativeLayout firstPageContainer;

    public final RelativeLayout placeHolder;

    public final LKViewPager readerPager;

    public final ImageView shadowCover;

    public final LinearLayout placeHolderCover;

    public final RelativeLayout thumbsContainer;

    private final RelativeLayout rootView;

    /**
     * Fields are declared in a different order from these parameters; bind passes arguments in
     * this order, so keep the two in step when adding a view.
     */
    private FragmentArticleReaderBinding(RelativeLayout rootView, RelativeLayout emptyLayout,
                                         RelativeLayout placeHolder, LinearLayout placeHolderCover, ImageView shadowCover,
                                         RelativeLayout firstPageContainer, LKViewPager readerPager, RelativeLayout thumbsContainer) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.placeHolder = placeHolder;
        this.placeHolderCover = placeHolderCover;
        this.shadowCover = shadowCover;
        this.firstPageContainer = firstPageContainer;
        this.readerPager = readerPager;
        this.thumbsContainer = thumbsContainer;
    }

    public static FragmentArticleReaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentArticleReaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflation never attaches; passing parent still gives the root layout params sized for
        // that parent.
        View root = inflater.inflate(R.layout.fragment_article_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a view tree holding all seven ids below; the first one absent decides the
     * message.
     */
    public static FragmentArticleReaderBinding bind(View rootView) {
        // id holds the view being looked up, so the error can name the missing one.
        int id;
        missingId: {
            id = R.id.empty_layout;
            RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.place_holder;
            RelativeLayout placeHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (placeHolder == null) {
                break missingId;
            }

            // The cast requires this view to be a LinearLayout, unlike the other placeholder,
            // which is cast to RelativeLayout.
            id = R.id.place_holder_couverture;
            LinearLayout placeHolderCover = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (placeHolderCover == null) {
                break missingId;
            }

            id = R.id.shadow_cover;
            ImageView shadowCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (shadowCover == null) {
                break missingId;
            }

            // The view with this id is cast to RelativeLayout, so the layout must declare a
            // RelativeLayout or subclass under it or binding throws ClassCastException.
            id = R.id.smart_reader_first_page_imageview;
            RelativeLayout firstPageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstPageContainer == null) {
                break missingId;
            }

            id = R.id.smart_reader_pager;
            // The cast requires the layout to use the custom LKViewPager class itself or a
            // subclass for this id.
            LKViewPager readerPager = (LKViewPager) ViewBindings.findChildViewById(rootView, id);
            if (readerPager == null) {
                break missingId;
            }

            id = R.id.smart_thumbs_view_container;
            RelativeLayout thumbsContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (thumbsContainer == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, after all
            // seven lookups have passed.
            return new FragmentArticleReaderBinding((RelativeLayout) rootView, emptyLayout, placeHolder,
                    placeHolderCover, shadowCover, firstPageContainer, readerPager, thumbsContainer);
        }
        // If, for example, only the thumbnails container is missing, six lookups succeed and the
        // message names smart_thumbs_view_container.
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
