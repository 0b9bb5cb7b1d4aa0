/*
 * Binds the views of the search_filter_selected_publication_item layout, rooted in a LinearLayout,
 * to an LKCheckBoxNew and an inner LinearLayout. inflate builds the tree and passes it to bind,
 * and bind can also wrap a tree inflated elsewhere. Either way, the holder is built only after
 * both children are found by id; otherwise a NullPointerException names the missing id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.utils.LKCheckBoxNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchFilterSelectedPublicationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LKCheckBoxNew publicationTitleCheck;

  @NonNull
  public final LinearLayout searchArticleFilterHeaderLayout;

  private SearchFilterSelectedPublicationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LKCheckBoxNew publicationTitleCheck,
      @NonNull LinearLayout searchArticleFilterHeaderLayout) {
    this.rootView = rootView;
    this.publicationTitleCheck = publicationTitleCheck;
    this.searchArticleFilterHeaderLayout = searchArticleFilterHeaderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterSelectedPublicationItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root stays detached and receives no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterSelectedPublicationItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params here. The root is added to the parent afterwards
    // only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.search_filter_selected_publication_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterSelectedPublicationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The check box is looked up first, so if both children are absent the error names
    // publication_title_check, since the break happens on the first null.
    missingId: {
      id = R.id.publication_title_check;
      LKCheckBoxNew publicationTitleCheck = ViewBindings.findChildViewById(rootView, id);
      if (publicationTitleCheck == null) {
        break missingId;
      }

      id = R.id.search_article_filter_header_layout;
      LinearLayout searchArticleFilterHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFilterHeaderLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout fails with
      // ClassCastException.
      return new SearchFilterSelectedPublicationItemBinding((LinearLayout) rootView,
          publicationTitleCheck, searchArticleFilterHeaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
