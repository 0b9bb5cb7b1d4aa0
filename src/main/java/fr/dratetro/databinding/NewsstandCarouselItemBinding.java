/*
 * Binds the newsstand_carousel_item layout, a FrameLayout holding a background and a foreground
 * LKImageView. inflate hands the inflated root to bind, which finds both image views by ID and
 * builds the instance only when both exist.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.dratetro.R;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class NewsstandCarouselItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Non-null in any instance, since the private constructor is reached only from bind after its
     * null checks; the same holds for foregroundImage.
     */
    public final LKImageView backgroundImage;
    public final LKImageView foregroundImage;

    private NewsstandCarouselItemBinding(FrameLayout rootView, LKImageView backgroundImage, LKImageView foregroundImage) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.foregroundImage = foregroundImage;
    }

    @Override
    public View getRoot() {
        return getRootView();
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    /**
     * If the background image is missing, i still holds its ID and the message names it. If only
     * the foreground is missing, i has moved on to R.id.carouselItemForegroundImageView. Casting
     * the root to FrameLayout fails with a ClassCastException for any other root type.
     */
    public static NewsstandCarouselItemBinding bind(View view) {
        int i = R.id.carouselItemBackgroundImageView;
        LKImageView lKImageView = (LKImageView) ViewBindings.findChildViewById(view, R.id.carouselItemBackgroundImageView);
        if (lKImageView != null) {
            i = R.id.carouselItemForegroundImageView;
            LKImageView lKImageView2 = (LKImageView) ViewBindings.findChildViewById(view, R.id.carouselItemForegroundImageView);
            if (lKImageView2 != null) {
                return new NewsstandCarouselItemBinding((FrameLayout) view, lKImageView, lKImageView2);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NewsstandCarouselItemBinding inflate(LayoutInflater layoutInflater) {
        return NewsstandCarouselItemBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Inflating against viewGroup without attaching keeps its layout params. With attachToParent true the view
     * is then added, which needs a non-null viewGroup.
     */
    public static NewsstandCarouselItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.newsstand_carousel_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return NewsstandCarouselItemBinding.bind(view);
    }
}
