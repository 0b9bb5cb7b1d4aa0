/*
 * Binds the views of the minimal article loading layout into nine typed public fields, so callers
 * can reach them without their own lookups. inflate expands the layout straight into the given
 * parent and then passes that parent to bind, so the parent becomes the root that getRoot returns.
 * bind resolves each child by resource id and stops at the first absent one, throwing a
 * NullPointerException that names its resource. The private constructor runs only once all nine
 * are found, so a built binding holds no null view.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ArticleMinimalLoadingWidgetBinding implements ViewBinding {
  /**
   * The view that bind received; under inflate this is the caller's parent, not a view made here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView articleMinimalImageArrow;

  @NonNull
  public final ImageView articleMinimalImageBadge;

  @NonNull
  public final TextView articleMinimalTextDate;

  @NonNull
  public final View articleMinimalViewDelimiter;

  @NonNull
  public final ConstraintLayout articleMinimalWidgetContainer;

  /**
   * Filled from the child whose id is publication_logo.
   */
  @NonNull
  public final ImageView articleMinimalWidgetImage;

  @NonNull
  public final TextView articleMinimalWidgetSummary;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  /**
   * Filled from the child whose id is textview_minimal_ui.
   */
  @NonNull
  public final TextView textView8;

  private ArticleMinimalLoadingWidgetBinding(@NonNull View rootView,
      @NonNull ImageView articleMinimalImageArrow, @NonNull ImageView articleMinimalImageBadge,
      @NonNull TextView articleMinimalTextDate, @NonNull View articleMinimalViewDelimiter,
      @NonNull ConstraintLayout articleMinimalWidgetContainer,
      @NonNull ImageView articleMinimalWidgetImage, @NonNull TextView articleMinimalWidgetSummary,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.articleMinimalImageArrow = articleMinimalImageArrow;
    this.articleMinimalImageBadge = articleMinimalImageBadge;
    this.articleMinimalTextDate = articleMinimalTextDate;
    this.articleMinimalViewDelimiter = articleMinimalViewDelimiter;
    this.articleMinimalWidgetContainer = articleMinimalWidgetContainer;
    this.articleMinimalWidgetImage = articleMinimalWidgetImage;
    this.articleMinimalWidgetSummary = articleMinimalWidgetSummary;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Works on any view that already contains the layout's children, such as a parent the layout was
   * inflated into. rootView itself is kept as the root and its class is not checked.
   */
  @NonNull
  public static ArticleMinimalLoadingWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is declared outside the labelled block so that after a break it still holds the id that
    // failed. If the date text is absent, for example, the arrow and badge lookups succeed and id
    // ends as R.id.article_minimal_text_date.
    missingId: {
      id = R.id.article_minimal_image_arrow;
      // The generic result of findChildViewById is cast to the declared type on assignment, so a
      // child of another class here throws ClassCastException rather than the missing-view error.
      ImageView articleMinimalImageArrow = ViewBindings.findChildViewById(rootView, id);
      if (articleMinimalImageArrow == null) {
        break missingId;
      }

      id = R.id.article_minimal_image_badge;
      ImageView articleMinimalImageBadge = ViewBindings.findChildViewById(rootView, id);
      if (articleMinimalImageBadge == null) {
        break missingId;
      }

      id = R.id.article_minimal_text_date;
      TextView articleMinimalTextDate = ViewBindings.findChildViewById(rootView, id);
      if (articleMinimalTextDate == null) {
        break missingId;
      }

      id = R.id.article_minimal_view_delimiter;
      View articleMinimalViewDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (articleMinimalViewDelimiter == null) {
        break missingId;
      }

      id = R.id.article_minimal_widget_container;
      ConstraintLayout articleMinimalWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleMinimalWidgetContainer == null) {
        break missingId;
      }

      id = R.id.publication_logo;
      ImageView articleMinimalWidgetImage = ViewBindings.findChildViewById(rootView, id);
      if (articleMinimalWidgetImage == null) {
        break missingId;
      }

      id = R.id.article_minimal_widget_summary;
      TextView articleMinimalWidgetSummary = ViewBindings.findChildViewById(rootView, id);
      if (articleMinimalWidgetSummary == null) {
        break missingId;
      }

      id = R.id.shimmer_frame_layout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.textview_minimal_ui;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ArticleMinimalLoadingWidgetBinding(rootView, articleMinimalImageArrow,
          articleMinimalImageBadge, articleMinimalTextDate, articleMinimalViewDelimiter,
          articleMinimalWidgetContainer, articleMinimalWidgetImage, articleMinimalWidgetSummary,
          shimmerFrameLayout, textView8);
    }
    // Turns the failing integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ArticleMinimalLoadingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit run-time guard, because the @NonNull annotation does not stop a null from being
    // passed.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind must search parent
    // rather than a separately returned view.
    inflater.inflate(R.layout.layout_article_minimal_loading_widget, parent);
    return bind(parent);
  }
}
