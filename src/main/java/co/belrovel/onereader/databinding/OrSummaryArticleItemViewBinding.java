/*
 * Holds typed references to the ten child views of the or_summary_article_item_view layout, which
 * has a ConstraintLayout root. A caller either inflates it, detached or attached to a parent,
 * which then calls bind, or binds an existing item view directly. bind looks up content, image,
 * title, source, bookmark, badge group, share, date, read time and bottom divider in that order.
 * It throws naming the first one absent, so a returned binding has no null fields.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class OrSummaryArticleItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which holds no children of its own and instead toggles visibility
   * for the views it references.
   */
  @NonNull
  public final Group badgeGroup;

  @NonNull
  public final AppCompatImageView bookmarkIcon;

  @NonNull
  public final View bottomDividerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView readTimeText;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final TextView sourceText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments go by position, and several share a type: four TextViews and two
   * AppCompatImageViews. A swap among them compiles silently and puts content in the wrong view.
   */
  private OrSummaryArticleItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group badgeGroup, @NonNull AppCompatImageView bookmarkIcon,
      @NonNull View bottomDividerView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView dateText, @NonNull ImageView image, @NonNull TextView readTimeText,
      @NonNull AppCompatImageView shareIcon, @NonNull TextView sourceText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeGroup = badgeGroup;
    this.bookmarkIcon = bookmarkIcon;
    this.bottomDividerView = bottomDividerView;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.image = image;
    this.readTimeText = readTimeText;
    this.shareIcon = shareIcon;
    this.sourceText = sourceText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrSummaryArticleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrSummaryArticleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the item's own ConstraintLayout. The inflater still uses parent, if one
    // is given, to build layout params for root.
    View root = inflater.inflate(R.layout.or_summary_article_item_view, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrSummaryArticleItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.article_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.article_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.article_source;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.article_bookmark;
      AppCompatImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = R.id.article_badge_group;
      Group badgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (badgeGroup == null) {
        break missingId;
      }

      id = R.id.article_share;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.article_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.article_read_time;
      TextView readTimeText = ViewBindings.findChildViewById(rootView, id);
      if (readTimeText == null) {
        break missingId;
      }

      id = R.id.article_bottom_divider;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      // The constructor takes fields in name order, not lookup order, so each local must go to its
      // own slot. The ConstraintLayout cast is reached only after every child is found.
      return new OrSummaryArticleItemViewBinding((ConstraintLayout) rootView, badgeGroup,
          bookmarkIcon, bottomDividerView, contentLayout, dateText, image, readTimeText, shareIcon,
          sourceText, titleText);
    }
    // Example: if article_share and article_date are both missing, only article_share is reported,
    // because the lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
