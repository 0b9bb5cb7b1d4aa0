package co.belrovel.android.blocks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.belrovel.android.blocks.ui.BlocksRecyclerView;

import m6.a_2;
import m6.b_2;

import app.skeleton.ViewIds;
import app.skeleton.LayoutResources;

/**
 * View binding for LayoutResources.fragmentBlocks; every field is non-null once bind returns.
 */
public final class FragmentBlocksBinding implements a_2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BlocksRecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NoBlockScreenBinding noBlockScreen;

  private FragmentBlocksBinding(@NonNull FrameLayout rootView,
      @NonNull BlocksRecyclerView recyclerView, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull NoBlockScreenBinding noBlockScreen) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.noBlockScreen = noBlockScreen;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root manually, so the inflated view is returned rather than
    // the parent; attachToParent with a null parent throws.
    View root = inflater.inflate(LayoutResources.fragmentBlocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlocksBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so the labeled break reports the first view that was
    // not found.
    missingId: {
      id = ViewIds.recyclerView;
      BlocksRecyclerView recyclerView = (BlocksRecyclerView) b_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) b_2.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) b_2.a(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.noBlockScreen;
      View noBlockScreen = b_2.a(rootView, id);
      if (noBlockScreen == null) {
        break missingId;
      }
      // The included screen is bound separately, and a view missing inside it is reported by
      // NoBlockScreenBinding.bind.
      NoBlockScreenBinding binding_noBlockScreen = NoBlockScreenBinding.bind(noBlockScreen);

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentBlocksBinding((FrameLayout) rootView, recyclerView, progressBar,
          swipeRefresh, binding_noBlockScreen);
    }
    // getResourceName throws if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
