/*
 * Wraps the collection card item layout, whose root view is itself the card widget. inflate
 * creates that view and hands it to bind, which looks up no children and stores the same root in
 * both fields.
 */
package co.belrovel.android.collections.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import co.belrovel.android.widgets.collections.CollectionCardWidget;

import androidx.viewbinding.ViewBinding;

public final class ItemCollectionCardBinding implements ViewBinding {
  @NonNull
  private final CollectionCardWidget rootView;

  @NonNull
  public final CollectionCardWidget cardWidget;

  private ItemCollectionCardBinding(@NonNull CollectionCardWidget rootView,
      @NonNull CollectionCardWidget cardWidget) {
    this.rootView = rootView;
    this.cardWidget = cardWidget;
  }

  @NonNull
  public static ItemCollectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attachment happens by hand below, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_collection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionCardBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and would
    // produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a CollectionCardWidget or this cast throws ClassCastException, and
    // cardWidget ends up as the same object as rootView.
    CollectionCardWidget cardWidget = (CollectionCardWidget) rootView;

    return new ItemCollectionCardBinding((CollectionCardWidget) rootView, cardWidget);
  }

  @Override
  @NonNull
  public CollectionCardWidget getRoot() {
    return rootView;
  }
}
