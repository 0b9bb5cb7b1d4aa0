/*
 * Holds the two named children of the common_new_flag layout, an arrow image and a header text,
 * under a ConstraintLayout root. inflate builds the views and hands them to bind. bind looks up
 * the arrow, then the text, and either builds the holder or throws for the first child it could
 * not find.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonNewFlagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView recommendedArticlesArrow;

  @NonNull
  public final LKTextViewNew recommendedArticlesHeaderButton;

  /**
   * The constructor is private, so every instance comes from bind and therefore holds non-null
   * views.
   */
  private CommonNewFlagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView recommendedArticlesArrow,
      @NonNull LKTextViewNew recommendedArticlesHeaderButton) {
    this.rootView = rootView;
    this.recommendedArticlesArrow = recommendedArticlesArrow;
    this.recommendedArticlesHeaderButton = recommendedArticlesHeaderButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNewFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNewFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflation returns the layout's own root rather than parent, and
    // bind needs that root to find the children.
    View root = inflater.inflate(R.layout.common_new_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNewFlagBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.newsstand_recommended_articles_arrow;
      ImageView recommendedArticlesArrow = ViewBindings.findChildViewById(rootView, id);
      if (recommendedArticlesArrow == null) {
        break missingId;
      }

      id = R.id.newsstand_recommended_articles_header_button;
      LKTextViewNew recommendedArticlesHeaderButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendedArticlesHeaderButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups, so a missing child is
      // reported before a wrong root type would be.
      return new CommonNewFlagBinding((ConstraintLayout) rootView, recommendedArticlesArrow,
          recommendedArticlesHeaderButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
