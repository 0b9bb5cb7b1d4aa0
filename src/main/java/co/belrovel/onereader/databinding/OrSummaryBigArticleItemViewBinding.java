/*
 * Holds typed references to the views of the or_summary_big_article_item_view layout. It has a
 * ConstraintLayout root plus ten required children for content, image, title, source, bookmark,
 * badges, share, date, read time and a bottom divider. It uses the same ids, field names and
 * lookup order as OrSummaryArticleItemViewBinding, so code can fill both the same way while each
 * points at a different layout. inflate builds the layout and passes its root to bind. bind throws
 * on the first missing id, so any binding it returns has every field set.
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

public final class OrSummaryBigArticleItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group only applies visibility and similar properties to the views it references. bind finds
   * it like any other child.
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
   * Same positional parameter order as the regular item binding. Swapping same-typed arguments,
   * such as dateText and readTimeText, compiles without error.
   */
  private OrSummaryBigArticleItemViewBinding(@NonNull ConstraintLayout rootView,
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
  public static OrSummaryBigArticleItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrSummaryBigArticleItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards means bind receives the item's ConstraintLayout
    // rather than parent. That keeps the cast in bind valid whatever type parent is.
    View root = inflater.inflate(R.layout.or_summary_big_article_item_view, parent, false);
    // parent may be null only when this is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrSummaryBigArticleItemViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // article_content is checked first, so it is the id reported when the layout lacks several
      // of these views.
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

      // Throws ClassCastException, not the missing-id error, if the top view is not a
      // ConstraintLayout.
      return new OrSummaryBigArticleItemViewBinding((ConstraintLayout) rootView, badgeGroup,
          bookmarkIcon, bottomDividerView, contentLayout, dateText, image, readTimeText, shareIcon,
          sourceText, titleText);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
