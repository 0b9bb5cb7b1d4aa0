/*
 * Binds the title row of the big header, a LinearLayout with back, menu, more and see-all controls
 * and a title text. It can be bound on its own, or as the nested part of the big header binding
 * from the view found there. inflate creates a separate root, adds it to parent only when asked,
 * and binds that root, so getRoot returns the row itself.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class HeaderBigWidgetTitleBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the given root to it once all children are found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Filled from the child with id header_big_widget_title_text.
   */
  @NonNull
  public final TextView headerBigWidgetTitle;

  /**
   * Filled from the child with id header_big_widget_menu_button.
   */
  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView seeAllButton;

  private HeaderBigWidgetTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView headerBigWidgetTitle,
      @NonNull ImageButton menuButton, @NonNull TextView moreButton,
      @NonNull TextView seeAllButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerBigWidgetTitle = headerBigWidgetTitle;
    this.menuButton = menuButton;
    this.moreButton = moreButton;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A root that is not a LinearLayout passes all the lookups and then fails with
   * ClassCastException when the constructor arguments are cast.
   */
  @NonNull
  public static HeaderBigWidgetTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // If more_button is absent, the back button, the title and the menu button are found first and
    // the message names more_button.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header_big_widget_title_text;
      TextView headerBigWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerBigWidgetTitle == null) {
        break missingId;
      }

      id = R.id.header_big_widget_menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.see_all_button;
      TextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      return new HeaderBigWidgetTitleBinding((LinearLayout) rootView, backButton,
          headerBigWidgetTitle, menuButton, moreButton, seeAllButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HeaderBigWidgetTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row that gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBigWidgetTitleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout parameters here. If attachToParent is true and parent is
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_header_big_widget_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the row itself, not parent.
    return bind(root);
  }
}
