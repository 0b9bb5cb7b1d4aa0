package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evdarix.onereader.feature.base.view.shimer.ShimmerFrameLayout;

import m6.a_2;
import m6.b_2;
import app.res.ids.ResourceIds;

/**
 * Typed handle on a shimmer root wrapping one LinearLayoutCompat container.
 */
public final class ShimmerListBinding implements a_2 {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat shimmerContainer;

  private ShimmerListBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayoutCompat shimmerContainer) {
    this.rootView = rootView;
    this.shimmerContainer = shimmerContainer;
  }

  /**
   * A null lookup throws at once, naming the container id. Otherwise the root must be a
   * ShimmerFrameLayout, or the final cast throws.
   */
  @NonNull
  public static ShimmerListBinding bind(@NonNull View rootView) {
    int id = ResourceIds.shimmerContainer;
    LinearLayoutCompat shimmerContainer = b_2.a(rootView, id);
    if (shimmerContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ShimmerListBinding((ShimmerFrameLayout) rootView, shimmerContainer);
  }

}
