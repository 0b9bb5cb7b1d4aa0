/*
 * Binds an already inflated drop-cap cell to its single DropCapView. There is no inflate method
 * here, so the caller inflates the layout and passes its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evdarix.onereader.feature.base.view.DropCapView;

import fr.dratetro.R;

/**
 * Typed handle on a native article's drop-cap text cell (layout cell_article_drop_cap): a FrameLayout
 * root holding one DropCapView.
 */
public final class NativeTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DropCapView textView;

  private NativeTextBinding(@NonNull FrameLayout rootView, @NonNull DropCapView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeTextBinding bind(@NonNull View rootView) {
    // With only one view there is no labelled block: a missing text_view throws at once, named by
    // its resource name, and the FrameLayout cast below fails for any other root type.
    int id = R.id.text_view;
    DropCapView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new NativeTextBinding((FrameLayout) rootView, textView);
  }
}
