/*
 * Binds the smart_thumbs_view layout, whose root is an LKSmartThumbsView. It exposes the layout's
 * container, two circular images with their wrapping layouts, a progress bar, a title and a
 * view-number container. inflate builds the tree and calls bind, which requires all eight
 * children; the first one missing in lookup order aborts with an exception naming its id. getRoot
 * returns the LKSmartThumbsView type, so callers reach that view's own API without a cast.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.reader.view.LKSmartThumbsView;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.CNCircleImageView;

public final class SmartThumbsViewBinding implements ViewBinding {
  @NonNull
  private final LKSmartThumbsView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CNCircleImageView primeImage;

  @NonNull
  public final CNCircleImageView primeImageBg;

  @NonNull
  public final RelativeLayout primeImageContainer;

  @NonNull
  public final RelativeLayout primeImageContainerBg;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LKTextViewNew title;

  @NonNull
  public final RelativeLayout viewNumberContainer;

  private SmartThumbsViewBinding(@NonNull LKSmartThumbsView rootView,
      @NonNull ConstraintLayout container, @NonNull CNCircleImageView primeImage,
      @NonNull CNCircleImageView primeImageBg, @NonNull RelativeLayout primeImageContainer,
      @NonNull RelativeLayout primeImageContainerBg, @NonNull ProgressBar progressBar,
      @NonNull LKTextViewNew title, @NonNull RelativeLayout viewNumberContainer) {
    this.rootView = rootView;
    this.container = container;
    this.primeImage = primeImage;
    this.primeImageBg = primeImageBg;
    this.primeImageContainer = primeImageContainer;
    this.primeImageContainerBg = primeImageContainerBg;
    this.progressBar = progressBar;
    this.title = title;
    this.viewNumberContainer = viewNumberContainer;
  }

  @Override
  @NonNull
  public LKSmartThumbsView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartThumbsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartThumbsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout root. When attachToParent is
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.smart_thumbs_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartThumbsViewBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup share one exit. Control can only fall out of it
    // through break, because the block's last statement returns.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.prime_image;
      CNCircleImageView primeImage = ViewBindings.findChildViewById(rootView, id);
      if (primeImage == null) {
        break missingId;
      }

      id = R.id.prime_image_bg;
      CNCircleImageView primeImageBg = ViewBindings.findChildViewById(rootView, id);
      if (primeImageBg == null) {
        break missingId;
      }

      id = R.id.prime_image_container;
      RelativeLayout primeImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (primeImageContainer == null) {
        break missingId;
      }

      id = R.id.prime_image_container_bg;
      RelativeLayout primeImageContainerBg = ViewBindings.findChildViewById(rootView, id);
      if (primeImageContainerBg == null) {
        break missingId;
      }

      // The progress bar's id is progress_bar_thumbs, not the field name. A layout edit must keep
      // that id or bind fails at this step.
      id = R.id.progress_bar_thumbs;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      LKTextViewNew title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewnumber_container;
      RelativeLayout viewNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewNumberContainer == null) {
        break missingId;
      }

      // Casting the root to LKSmartThumbsView means this binding only works on a tree rooted at
      // that view. A different root throws ClassCastException even after all children were found.
      return new SmartThumbsViewBinding((LKSmartThumbsView) rootView, container, primeImage,
          primeImageBg, primeImageContainer, primeImageContainerBg, progressBar, title,
          viewNumberContainer);
    }
    // Only the first absent id is reported. If both title and viewnumber_container are missing,
    // the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
