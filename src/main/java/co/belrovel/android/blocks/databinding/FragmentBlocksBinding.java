/*
 * Binds the views of the fragment_blocks layout: a FrameLayout root holding a BlocksRecyclerView,
 * a progress bar, a swipe-refresh layout and an included no-block screen. inflate builds the view
 * tree and hands it to bind. bind looks up each child by id and wraps the included screen in its
 * own NoBlockScreenBinding. A binding is returned only when every lookup succeeds; otherwise bind
 * throws and names the missing id.
 */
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

/**
 * View binding for R.layout.fragment_blocks; every field is non-null once bind returns.
 */
public final class FragmentBlocksBinding implements ViewBinding {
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
    // Inflating against the parent with attachToParent false lets the root take layout parameters
    // from the parent without being added; it is added by hand below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_blocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlocksBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A null result breaks out of the block with id still set. For example, a layout with
    // recycler_view but no progress_bar stops at the second lookup, and the message reports the
    // resource name of R.id.progress_bar.
    missingId: {
      id = R.id.recycler_view;
      BlocksRecyclerView recyclerView = (BlocksRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.no_block_screen;
      View noBlockScreen = ViewBindings.findChildViewById(rootView, id);
      if (noBlockScreen == null) {
        break missingId;
      }
      // The included screen is bound on its own, so a child missing inside it throws from
      // NoBlockScreenBinding.bind rather than from this block.
      NoBlockScreenBinding binding_noBlockScreen = NoBlockScreenBinding.bind(noBlockScreen);

      // The root cast requires the layout's top view to be a FrameLayout; any other type fails
      // with ClassCastException.
      return new FragmentBlocksBinding((FrameLayout) rootView, recyclerView, progressBar,
          swipeRefresh, binding_noBlockScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
