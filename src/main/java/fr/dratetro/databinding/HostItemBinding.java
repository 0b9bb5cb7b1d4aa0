/*
 * Binds the host_item layout, whose RelativeLayout root holds one TextView with the id
 * textViewHostTitle. Both inflate overloads hand the root to bind. bind throws a
 * NullPointerException naming that id if the TextView is absent, and otherwise wraps the root and
 * the text view in an instance.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@code host_item.xml}.
 */
public final class HostItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView hostTitleTextView;

  private HostItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView hostTitleTextView) {
    this.rootLayout = rootLayout;
    this.hostTitleTextView = hostTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached so bind receives the RelativeLayout itself; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.host_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HostItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewHostTitle;
      TextView hostTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (hostTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view's root is not a RelativeLayout; it
      // runs only after the TextView is found.
      return new HostItemBinding((RelativeLayout) rootView, hostTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
