/*
 * Binds the back cover layout of a collection, a ConstraintLayout root holding a cards widget, a
 * label and an overlay. inflate builds the view tree and passes it to bind. bind looks up the
 * three child ids and reuses the root as the container, and any missing id ends in a
 * NullPointerException that names it.
 */
package co.belrovel.android.collections.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import co.belrovel.android.widgets.collections.CollectionCardsWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCollectionBackCoverBinding implements ViewBinding {
  /**
   * Refers to the same object as container, since both point at the layout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CollectionCardsWidget cardsWidget;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final View overlay;

  private FragmentCollectionBackCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull CollectionCardsWidget cardsWidget, @NonNull ConstraintLayout container,
      @NonNull TextView label, @NonNull View overlay) {
    this.rootView = rootView;
    this.cardsWidget = cardsWidget;
    this.container = container;
    this.label = label;
    this.overlay = overlay;
  }

  @NonNull
  public static FragmentCollectionBackCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectionBackCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so parent only supplies layout params here, and parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_collection_back_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectionBackCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The overlay field is filled from the back_overlay id, not from an id named overlay.
      id = R.id.back_overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.cards_widget;
      CollectionCardsWidget cardsWidget = (CollectionCardsWidget) ViewBindings.findChildViewById(rootView, id);
      if (cardsWidget == null) {
        break missingId;
      }

      // The container is the root itself rather than a looked-up child, and this cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new FragmentCollectionBackCoverBinding((ConstraintLayout) rootView, cardsWidget, container,
          label, overlay);
    }
    // Reports the first missing id by its resource name, since id still holds the value from the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
