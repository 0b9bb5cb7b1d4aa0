/*
 * Binds the seven child views of the collection article reader screen, whose root is a
 * ConstraintLayout. Both inflate overloads inflate the layout unattached, optionally add it to a
 * parent and then call bind. bind looks each id up in turn and throws a NullPointerException
 * naming the first id that is absent. The finished object only hands out the found views and the
 * root, and keeps no other state.
 */
package co.belrovel.android.collections.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager.widget.ViewPager;

import fr.dratetro.R;
import co.belrovel.android.collections.reader.pageindicator.PagerIndicatorWidget;
import co.belrovel.android.reader.ArticleReaderTopBar;
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCollectionArticleReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LKArticleBottomNavigationView bottomNavigation;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final PagerIndicatorWidget pagerIndicator;

  @NonNull
  public final ArticleReaderTopBar topBar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentCollectionArticleReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LKArticleBottomNavigationView bottomNavigation,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView imageOne,
      @NonNull ImageView imageTwo, @NonNull PagerIndicatorWidget pagerIndicator,
      @NonNull ArticleReaderTopBar topBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragmentContainer = fragmentContainer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.pagerIndicator = pagerIndicator;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentCollectionArticleReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionArticleReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. Adding happens just below, so the returned root is always the
    // inflated view and never parent.
    View root = inflater.inflate(R.layout.fragment_collection_article_reader, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionArticleReaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and the first null breaks out with id still set to the missing
    // view's id for the error below.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      LKArticleBottomNavigationView bottomNavigation = (LKArticleBottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.pager_indicator;
      PagerIndicatorWidget pagerIndicator = (PagerIndicatorWidget) ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ArticleReaderTopBar topBar = (ArticleReaderTopBar) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException even after all
      // seven children were found.
      return new FragmentCollectionArticleReaderBinding((ConstraintLayout) rootView, bottomNavigation,
          fragmentContainer, imageOne, imageTwo, pagerIndicator, topBar, viewPager);
    }
    // Turns the id of the first missing view into its resource name so the exception says which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
