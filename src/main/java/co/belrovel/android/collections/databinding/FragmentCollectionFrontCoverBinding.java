/*
 * Binds the front cover layout of a collection, a ConstraintLayout whose ten children (a
 * background, three images, an overlay, three texts, a guideline and a footer) are found by id and
 * kept as public fields. inflate creates the tree and hands it to bind. bind checks each id in
 * sequence, and the first absent one aborts with a NullPointerException naming that id. The root
 * also serves as the container field, so getRoot and container return the same view.
 */
package co.belrovel.android.collections.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.dratetro.R;
import co.belrovel.android.widgets.NoImageBackgroundWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCollectionFrontCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NoImageBackgroundWidget backgroundWidget;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Filled from the front_image id.
   */
  @NonNull
  public final ImageView imageOne;

  /**
   * Filled from the front_icon id.
   */
  @NonNull
  public final ImageView imageThree;

  /**
   * Filled from the thumbnail id, so the numbering in the field names does not follow the lookup
   * order.
   */
  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Filled from the caption id.
   */
  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View footer;

  private FragmentCollectionFrontCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoImageBackgroundWidget backgroundWidget, @NonNull ConstraintLayout container,
      @NonNull ImageView imageOne, @NonNull ImageView imageThree, @NonNull ImageView imageTwo,
      @NonNull View overlay, @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView tertiaryText, @NonNull Guideline guideline, @NonNull View footer) {
    this.rootView = rootView;
    this.backgroundWidget = backgroundWidget;
    this.container = container;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.overlay = overlay;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.guideline = guideline;
    this.footer = footer;
  }

  @NonNull
  public static FragmentCollectionFrontCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionFrontCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attachment happens by hand below, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_collection_front_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionFrontCoverBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out on null with id still set, so the code after the block can name the
    // first view that was missing.
    missingId: {
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.front_primary_text;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.front_secondary_text;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.front_image;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.background;
      NoImageBackgroundWidget backgroundWidget = (NoImageBackgroundWidget) ViewBindings.findChildViewById(rootView, id);
      if (backgroundWidget == null) {
        break missingId;
      }

      // This cast comes after seven lookups, so a root of the wrong type throws ClassCastException
      // only once those seven children have been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.front_icon;
      ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView tertiaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // container is passed twice, once as the root and once as the container field, and the
      // arguments follow the constructor's order rather than the lookup order.
      return new FragmentCollectionFrontCoverBinding(container, backgroundWidget,
          container, imageOne, imageThree, imageTwo, overlay, primaryText, secondaryText, tertiaryText,
          guideline, footer);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
