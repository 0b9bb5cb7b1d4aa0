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

import co.belrovel.android.collections.CollectionLayouts;
import co.belrovel.android.collections.CollectionViewIds;
import co.belrovel.android.collections.reader.pageindicator.PagerIndicatorWidget;
import co.belrovel.android.reader.ArticleReaderTopBar;
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView;

import i3.a_2;
import i3.b_2;

/**
 * View binding for fragment_collection_article_reader. The root must be a ConstraintLayout, and
 * all seven child views are required.
 */
public final class FragmentCollectionArticleReaderBinding implements a_2 {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionArticleReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false still lets parent supply the layout params. The
    // view is added only on request below.
    View root = inflater.inflate(CollectionLayouts.fragment_collection_article_reader, parent, false);
    // A caller that passes true must also pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionArticleReaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a missing view is reported by its
    // resource name after the block.
    missingId: {
      id = CollectionViewIds.fragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) b_2.a(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = CollectionViewIds.bottomNavigation;
      LKArticleBottomNavigationView bottomNavigation = (LKArticleBottomNavigationView) b_2.a(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = CollectionViewIds.imageOne;
      ImageView imageOne = (ImageView) b_2.a(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = CollectionViewIds.imageTwo;
      ImageView imageTwo = (ImageView) b_2.a(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = CollectionViewIds.pagerIndicator;
      PagerIndicatorWidget pagerIndicator = (PagerIndicatorWidget) b_2.a(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = CollectionViewIds.topBar;
      ArticleReaderTopBar topBar = (ArticleReaderTopBar) b_2.a(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = CollectionViewIds.viewPager;
      ViewPager viewPager = (ViewPager) b_2.a(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // If the bound root is not a ConstraintLayout, this cast throws ClassCastException.
      return new FragmentCollectionArticleReaderBinding((ConstraintLayout) rootView, bottomNavigation,
          fragmentContainer, imageOne, imageTwo, pagerIndicator, topBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
