package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

/**
 * Binding of layout reader_issue_flat_plan: the issue reader's bottom sheet, with the strip of page
 * thumbnails (the flat plan) above the mini summary of the issue's articles. Its root is the sheet
 * itself (flatPlanConstraint), a child of the reader's coordinator layout.
 */
public final class ReaderIssueFlatPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout flatPlanConstraint;

  @NonNull
  public final View flatPlanLine;

  @NonNull
  public final RecyclerView flatPlanRecycler;

  @NonNull
  public final RecyclerView miniSummaryRecycler;

  @NonNull
  public final Group noArticlesGroupIds;

  private ReaderIssueFlatPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flatPlanConstraint, @NonNull View flatPlanLine,
      @NonNull RecyclerView flatPlanRecycler, @NonNull RecyclerView miniSummaryRecycler,
      @NonNull Group noArticlesGroupIds) {
    this.rootView = rootView;
    this.flatPlanConstraint = flatPlanConstraint;
    this.flatPlanLine = flatPlanLine;
    this.flatPlanRecycler = flatPlanRecycler;
    this.miniSummaryRecycler = miniSummaryRecycler;
    this.noArticlesGroupIds = noArticlesGroupIds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderIssueFlatPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderIssueFlatPlanBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reader_issue_flat_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderIssueFlatPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the sheet: an include's id replaces the root's own, so it is taken by cast.
      ConstraintLayout flatPlanConstraint = (ConstraintLayout) rootView;

      id = R.id.flat_plan_line;
      View flatPlanLine = ViewBindings.findChildViewById(rootView, id);
      if (flatPlanLine == null) {
        break missingId;
      }

      id = R.id.flat_plan_recycler;
      RecyclerView flatPlanRecycler = ViewBindings.findChildViewById(rootView, id);
      if (flatPlanRecycler == null) {
        break missingId;
      }

      id = R.id.mini_summary_recycler;
      RecyclerView miniSummaryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (miniSummaryRecycler == null) {
        break missingId;
      }

      id = R.id.no_articles_group_ids;
      Group noArticlesGroupIds = ViewBindings.findChildViewById(rootView, id);
      if (noArticlesGroupIds == null) {
        break missingId;
      }

      return new ReaderIssueFlatPlanBinding((ConstraintLayout) rootView, flatPlanConstraint,
          flatPlanLine, flatPlanRecycler, miniSummaryRecycler, noArticlesGroupIds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
