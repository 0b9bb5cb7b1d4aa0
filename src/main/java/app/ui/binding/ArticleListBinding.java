/*
 * Builds and wraps the article-list layout, whose root must be a ConstraintLayout, exposing
 * thirteen child views and a nested toolbar binding. Callers either use inflate, which creates the
 * tree from the article_list layout and then binds it, or call bind on a tree they already hold.
 * bind checks fourteen ids in a fixed order, stops at the first that resolves to null and throws a
 * NullPointerException with that id's resource name. The toolbar id is resolved to a plain View
 * and wrapped by OrToolbarBinding.bind, so this class holds a binding rather than the toolbar
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.onereader.databinding.OrToolbarBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class ArticleListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardPrimary;

  @NonNull
  public final CardView cardSecondary;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Group group;

  @NonNull
  public final View headerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView refreshImage;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The toolbar's views are reached only through this nested binding, since no field here refers
   * to the toolbar view directly.
   */
  @NonNull
  public final OrToolbarBinding toolbarBinding;

  /**
   * Parameters follow the lookup order in bind. Several share a type (three ImageView, three
   * TextView, two CardView), so a positional swap compiles and miswires fields.
   */
  private ArticleListBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView,
      @NonNull ConstraintLayout contentContainer, @NonNull RecyclerView recyclerView,
      @NonNull ImageView iconImage, @NonNull CardView cardPrimary, @NonNull TextView titleText,
      @NonNull Group group, @NonNull ImageView thumbnailImage, @NonNull TextView captionText,
      @NonNull ProgressBar progressBar, @NonNull ImageView refreshImage,
      @NonNull CardView cardSecondary, @NonNull TextView statusText,
      @NonNull OrToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.cardPrimary = cardPrimary;
    this.cardSecondary = cardSecondary;
    this.contentContainer = contentContainer;
    this.captionText = captionText;
    this.group = group;
    this.headerView = headerView;
    this.iconImage = iconImage;
    this.refreshImage = refreshImage;
    this.thumbnailImage = thumbnailImage;
    this.recyclerView = recyclerView;
    this.statusText = statusText;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, but attachment is
    // left false and done by hand below. This way the inflated view, not the parent, is what gets
    // bound.
    View root = inflater.inflate(R.layout.article_list, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. With
    // false, parent may be null and the view is left detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing required view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ArticleListBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.list_header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.list_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.list_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.primary_card;
      CardView cardPrimary = ViewBindings.findChildViewById(rootView, id);
      if (cardPrimary == null) {
        break missingId;
      }

      id = R.id.list_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.list_group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.list_thumbnail;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.list_caption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refresh_image;
      ImageView refreshImage = ViewBindings.findChildViewById(rootView, id);
      if (refreshImage == null) {
        break missingId;
      }

      id = R.id.secondary_card;
      CardView cardSecondary = ViewBindings.findChildViewById(rootView, id);
      if (cardSecondary == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is null-checked like the other views before being handed to
      // OrToolbarBinding.bind. Anything that call throws propagates unchanged instead of going
      // through the missing-id message below.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      OrToolbarBinding binding_toolbarBinding = OrToolbarBinding.bind(toolbarBinding);

      // The ConstraintLayout cast is the last step, so a missing view or a failing toolbar bind is
      // reported before a wrong root type.
      return new ArticleListBinding((ConstraintLayout) rootView, headerView, contentContainer,
          recyclerView, iconImage, cardPrimary, titleText, group, thumbnailImage, captionText,
          progressBar, refreshImage, cardSecondary, statusText, binding_toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
