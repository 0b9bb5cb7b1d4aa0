/*
 * Holds typed references to the views of the fragment_digital_media_settings layout, so callers do
 * not repeat id lookups. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up eleven required child views by id, in a fixed order, and throws a
 * NullPointerException naming the first one it cannot find. A successful bind passes every found
 * view to the private constructor, so a returned instance has all its final fields set.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentDigitalMediaSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final Toolbar cardSelectorToolbar;

  @NonNull
  public final AppCompatCheckBox checkAll;

  @NonNull
  public final ConstraintLayout checkAllLayout;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final ConstraintLayout loaderContainer;

  @NonNull
  public final ImageView loaderImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LKButtonNew saveButton;

  @NonNull
  public final LKTextViewNew subtitleTextView;

  @NonNull
  public final LKTextViewNew toolbarTitle;

  /**
   * Private, so instances come only from bind; it stores the references without checking them and
   * relies on bind never passing a null.
   */
  private FragmentDigitalMediaSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull Toolbar cardSelectorToolbar,
      @NonNull AppCompatCheckBox checkAll, @NonNull ConstraintLayout checkAllLayout,
      @NonNull FrameLayout closeButton, @NonNull ConstraintLayout loaderContainer,
      @NonNull ImageView loaderImageView, @NonNull RecyclerView recyclerView,
      @NonNull LKButtonNew saveButton, @NonNull LKTextViewNew subtitleTextView,
      @NonNull LKTextViewNew toolbarTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardSelectorToolbar = cardSelectorToolbar;
    this.checkAll = checkAll;
    this.checkAllLayout = checkAllLayout;
    this.closeButton = closeButton;
    this.loaderContainer = loaderContainer;
    this.loaderImageView = loaderImageView;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.subtitleTextView = subtitleTextView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container
   * and the root stays detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentDigitalMediaSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root's layout params are built for it, and
   * attach is always false there; attaching, if asked, is done afterwards by addView.
   * attachToParent true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static FragmentDigitalMediaSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_digital_media_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDigitalMediaSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before calling findChildViewById, so a break leaves id on the view just
    // found missing, and the views after it are never checked. For example, with bottom_layout and
    // card_selector_toolbar present but check_all absent, the block is left with id equal to
    // R.id.check_all.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when rootView is not a ViewGroup. Its generic result is cast on assignment, so a view of
      // an unrelated class with this id throws ClassCastException.
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.card_selector_toolbar;
      Toolbar cardSelectorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectorToolbar == null) {
        break missingId;
      }

      id = R.id.check_all;
      AppCompatCheckBox checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = R.id.check_all_layout;
      ConstraintLayout checkAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkAllLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.loader_container;
      ConstraintLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = R.id.loader_image_view;
      ImageView loaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (loaderImageView == null) {
        break missingId;
      }

      // The id looked up is recycleview, while the field is named recyclerView; the layout must
      // use that exact id.
      id = R.id.recycleview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save_button;
      LKButtonNew saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      LKTextViewNew subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      LKTextViewNew toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout. It
      // runs only after all eleven lookups succeed.
      return new FragmentDigitalMediaSettingsBinding((ConstraintLayout) rootView, bottomLayout,
          cardSelectorToolbar, checkAll, checkAllLayout, closeButton, loaderContainer,
          loaderImageView, recyclerView, saveButton, subtitleTextView, toolbarTitle);
    }
    // getResourceName gives the full package:type/entry form, so in the example above the message
    // ends in id/check_all.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding has been built at this point, so a failing bind never returns a partly filled
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
