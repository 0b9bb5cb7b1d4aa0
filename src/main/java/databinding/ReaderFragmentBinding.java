package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.databinding.OrToolbarBinding;
import com.evdarix.onereader.feature.base.view.OrFallbackView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.dratetro.R;

/**
 * Binding of the issue page reader (app.plan.IssueReaderFragment), layout reader_issue_fragment
 * (the layout reader_fragment is the older co.belrovel reader's): the pages pager and the cover
 * over it, the toolbar, the flat plan sheet, the available-articles label and its arrow, the print
 * button and the fallback (loading / error) view.
 */
public final class ReaderFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView availableArticles;

  @NonNull
  public final ImageView availableArticlesArrow;

  @NonNull
  public final TextView availableOnlyPdf;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final OrFallbackView fallbackView;

  @NonNull
  public final ReaderIssueFlatPlanBinding flatPlan;

  @NonNull
  public final OrToolbarBinding orToolbar;

  @NonNull
  public final RecyclerView pagesRecyclerView;

  @NonNull
  public final FloatingActionButton printButton;

  @NonNull
  public final ConstraintLayout readerContainer;

  private ReaderFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView availableArticles, @NonNull ImageView availableArticlesArrow,
      @NonNull TextView availableOnlyPdf, @NonNull ImageView coverImage,
      @NonNull OrFallbackView fallbackView, @NonNull ReaderIssueFlatPlanBinding flatPlan,
      @NonNull OrToolbarBinding orToolbar, @NonNull RecyclerView pagesRecyclerView,
      @NonNull FloatingActionButton printButton, @NonNull ConstraintLayout readerContainer) {
    this.rootView = rootView;
    this.availableArticles = availableArticles;
    this.availableArticlesArrow = availableArticlesArrow;
    this.availableOnlyPdf = availableOnlyPdf;
    this.coverImage = coverImage;
    this.fallbackView = fallbackView;
    this.flatPlan = flatPlan;
    this.orToolbar = orToolbar;
    this.pagesRecyclerView = pagesRecyclerView;
    this.printButton = printButton;
    this.readerContainer = readerContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reader_issue_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.available_articles;
      TextView availableArticles = ViewBindings.findChildViewById(rootView, id);
      if (availableArticles == null) {
        break missingId;
      }

      id = R.id.available_articles_arrow;
      ImageView availableArticlesArrow = ViewBindings.findChildViewById(rootView, id);
      if (availableArticlesArrow == null) {
        break missingId;
      }

      id = R.id.available_only_pdf;
      TextView availableOnlyPdf = ViewBindings.findChildViewById(rootView, id);
      if (availableOnlyPdf == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.fallback_view;
      OrFallbackView fallbackView = ViewBindings.findChildViewById(rootView, id);
      if (fallbackView == null) {
        break missingId;
      }

      id = R.id.flat_plan;
      View flatPlan = ViewBindings.findChildViewById(rootView, id);
      if (flatPlan == null) {
        break missingId;
      }
      ReaderIssueFlatPlanBinding binding_flatPlan = ReaderIssueFlatPlanBinding.bind(flatPlan);

      id = R.id.or_toolbar;
      View orToolbar = ViewBindings.findChildViewById(rootView, id);
      if (orToolbar == null) {
        break missingId;
      }
      OrToolbarBinding binding_orToolbar = OrToolbarBinding.bind(orToolbar);

      id = R.id.pages_recycler_view;
      RecyclerView pagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.print_button;
      FloatingActionButton printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.reader_container;
      ConstraintLayout readerContainer = ViewBindings.findChildViewById(rootView, id);
      if (readerContainer == null) {
        break missingId;
      }

      return new ReaderFragmentBinding((CoordinatorLayout) rootView, availableArticles,
          availableArticlesArrow, availableOnlyPdf, coverImage, fallbackView, binding_flatPlan,
          binding_orToolbar, pagesRecyclerView, printButton, readerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
