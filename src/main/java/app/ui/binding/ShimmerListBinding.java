/*
 * Binds a layout whose root must be a ShimmerFrameLayout, exposing the single required
 * LinearLayoutCompat found under the shimmer_container id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class ShimmerListBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat shimmerContainer;

  private ShimmerListBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayoutCompat shimmerContainer) {
    this.rootView = rootView;
    this.shimmerContainer = shimmerContainer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding bind(@NonNull View rootView) {
    // With one required child, a missing view throws at once with that id's resource name, so no
    // labeled block is needed.
    int id = R.id.shimmer_container;
    LinearLayoutCompat shimmerContainer = ViewBindings.findChildViewById(rootView, id);
    if (shimmerContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The ShimmerFrameLayout cast follows the lookup, so a missing child is reported before a
    // wrong root type.
    return new ShimmerListBinding((ShimmerFrameLayout) rootView, shimmerContainer);
  }

}
