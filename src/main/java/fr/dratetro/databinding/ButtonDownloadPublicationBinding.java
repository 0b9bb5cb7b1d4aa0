/*
 * Holds typed references into the button_download_publication layout: an icon button, a title text
 * and a Lottie animation view under a LinearLayout root. inflate builds the view tree and hands it
 * to bind. bind looks up each child in a fixed order and either returns a holder with all of them
 * or throws for the first one that is absent. The holder only keeps the views and adds no behavior
 * of its own.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonDownloadPublicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root view returned by getRoot, kept under a second name as a public field.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageButton downloadButtonIcon;

  @NonNull
  public final LKTextViewNew downloadButtonTitle;

  @NonNull
  public final LottieAnimationView downloadLottieAnimationView;

  private ButtonDownloadPublicationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull ImageButton downloadButtonIcon,
      @NonNull LKTextViewNew downloadButtonTitle,
      @NonNull LottieAnimationView downloadLottieAnimationView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.downloadButtonIcon = downloadButtonIcon;
    this.downloadButtonTitle = downloadButtonTitle;
    this.downloadLottieAnimationView = downloadLottieAnimationView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonDownloadPublicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonDownloadPublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_download_publication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonDownloadPublicationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;
      id = R.id.publication_download_button_icon;
      ImageButton downloadButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonIcon == null) {
        break missingId;
      }

      id = R.id.publication_download_button_title;
      LKTextViewNew downloadButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadButtonTitle == null) {
        break missingId;
      }

      // Lookups run in the order icon, title, animation. If both the title and the animation were
      // absent, the error would name publication_download_button_title, because the break fires on
      // the first null.
      id = R.id.publication_download_lottie_animation_view;
      LottieAnimationView downloadLottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (downloadLottieAnimationView == null) {
        break missingId;
      }

      return new ButtonDownloadPublicationBinding((LinearLayout) rootView, rootLayout,
          downloadButtonIcon, downloadButtonTitle, downloadLottieAnimationView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
