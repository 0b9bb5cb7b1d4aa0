/*
 * Binds the button_favorite_publication layout, a LinearLayout root holding a title text and a
 * star image button, to final fields. Both inflate overloads end in bind, which checks that each
 * required child is present before it builds the holder. The constructor is private, so bind is
 * the only way to get an instance.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonFavoritePublicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of rootView; both fields refer to the same LinearLayout that was passed to bind.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LKTextViewNew favoriteButtonTitle;

  @NonNull
  public final ImageButton favoriteStarButton;

  private ButtonFavoritePublicationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull LKTextViewNew favoriteButtonTitle,
      @NonNull ImageButton favoriteStarButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.favoriteButtonTitle = favoriteButtonTitle;
    this.favoriteStarButton = favoriteStarButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFavoritePublicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFavoritePublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_favorite_publication, parent, false);
    // With attachToParent set to true, the view is added to parent as its last child, so parent
    // must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFavoritePublicationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      LinearLayout rootLayout = (LinearLayout) rootView;
      id = R.id.favorite_button_title_textview;
      LKTextViewNew favoriteButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButtonTitle == null) {
        break missingId;
      }

      // This lookup is reached only after the title was found. A missing star button is reported
      // under favorite_star_button.
      id = R.id.favorite_star_button;
      ImageButton favoriteStarButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStarButton == null) {
        break missingId;
      }

      return new ButtonFavoritePublicationBinding((LinearLayout) rootView, rootLayout,
          favoriteButtonTitle, favoriteStarButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
