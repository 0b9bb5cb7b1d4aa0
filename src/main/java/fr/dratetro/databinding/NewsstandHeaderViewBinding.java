/*
 * Binds the newsstand_header_view layout: a RelativeLayout holding a ViewPager2 and a
 * CircleIndicator3 page indicator. bind only looks the two views up. It sets no adapter and does
 * not link the indicator to the pager, so that setup is left to whoever uses the binding.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import fr.dratetro.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import me.relex.circleindicator.CircleIndicator3;

public final class NewsstandHeaderViewBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * CircleIndicator3 comes from the me.relex circleindicator library and is that library's
     * indicator for ViewPager2.
     */
    public final CircleIndicator3 pagerIndicator;
    public final ViewPager2 viewPager;

    private NewsstandHeaderViewBinding(RelativeLayout rootView, CircleIndicator3 pagerIndicator, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.pagerIndicator = pagerIndicator;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * The indicator is looked up before the pager. If both are missing, only the indicator's ID
     * appears in the exception, because i is not advanced past the first failed lookup.
     */
    public static NewsstandHeaderViewBinding bind(View view) {
        int i = R.id.carouselPagerIndicator;
        CircleIndicator3 circleIndicator3 = (CircleIndicator3) ViewBindings.findChildViewById(view, R.id.carouselPagerIndicator);
        if (circleIndicator3 != null) {
            i = R.id.newsStandCarouselViewPagerHeader;
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.newsStandCarouselViewPagerHeader);
            if (viewPager2 != null) {
                return new NewsstandHeaderViewBinding((RelativeLayout) view, circleIndicator3, viewPager2);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NewsstandHeaderViewBinding inflate(LayoutInflater layoutInflater) {
        // Uses a null parent and does not attach; the caller places the returned root.
        return NewsstandHeaderViewBinding.inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup gives layout params; attaching happens only through addView when attachToParent is true, which
     * then needs a non-null viewGroup.
     */
    public static NewsstandHeaderViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.newsstand_header_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return NewsstandHeaderViewBinding.bind(view);
    }
}
