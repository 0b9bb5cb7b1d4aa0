/*
 * Binds the views of the search_filter_selected_publication_header_item layout, rooted in a
 * LinearLayout, to three typed fields. Both inflate overloads lead into bind. bind resolves the
 * two TextViews and the inner LinearLayout by id and builds the holder only when all three are
 * present; otherwise it throws a NullPointerException naming the first absent id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchFilterSelectedPublicationHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterPublicationHeaderDesc;

  @NonNull
  public final TextView filterPublicationHeaderTitle;

  @NonNull
  public final LinearLayout filterSubtitle;

  private SearchFilterSelectedPublicationHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterPublicationHeaderDesc,
      @NonNull TextView filterPublicationHeaderTitle, @NonNull LinearLayout filterSubtitle) {
    this.rootView = rootView;
    this.filterPublicationHeaderDesc = filterPublicationHeaderDesc;
    this.filterPublicationHeaderTitle = filterPublicationHeaderTitle;
    this.filterSubtitle = filterSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterSelectedPublicationHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterSelectedPublicationHeaderItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. When it is true, parent must be non-null,
    // because the root is added to it here by hand after inflation.
    View root = inflater.inflate(R.layout.search_filter_selected_publication_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterSelectedPublicationHeaderItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order desc, title, subtitle, and id always names the view being looked
    // up. A break therefore reports the first one missing, for example title when desc is present
    // but title is not.
    missingId: {
      id = R.id.filter_publication_header_desc;
      TextView filterPublicationHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (filterPublicationHeaderDesc == null) {
        break missingId;
      }

      id = R.id.filter_publication_header_title;
      TextView filterPublicationHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterPublicationHeaderTitle == null) {
        break missingId;
      }

      id = R.id.filter_subtitle;
      LinearLayout filterSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (filterSubtitle == null) {
        break missingId;
      }

      // The root is cast, not searched for; if the layout root is not a LinearLayout, this throws
      // ClassCastException instead of the missing-view error.
      return new SearchFilterSelectedPublicationHeaderItemBinding((LinearLayout) rootView,
          filterPublicationHeaderDesc, filterPublicationHeaderTitle, filterSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
