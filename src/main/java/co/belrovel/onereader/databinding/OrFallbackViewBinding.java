/*
 * Binds the or_fallback_view layout into a container the caller supplies, exposing its PopInView
 * as ror and its progress bar. inflate adds the layout's views directly into parent and then binds
 * against parent itself, so getRoot returns the caller's container rather than a view from the
 * layout.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import co.belrovel.onereader.feature.base.view.PopInView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

import java.util.Objects;

public final class OrFallbackViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PopInView ror;

  private OrFallbackViewBinding(@NonNull View rootView, @NonNull PopInView ror,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.ror = ror;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrFallbackViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches to the non-null parent, so the children end up under
    // parent, and parent is what bind must search.
    inflater.inflate(R.layout.or_fallback_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OrFallbackViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.pop_in_view;
      PopInView ror = ViewBindings.findChildViewById(rootView, id);
      if (ror == null) {
        break missingId;
      }

      id = R.id.fallback_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type can serve as the root.
      return new OrFallbackViewBinding(rootView, ror, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
