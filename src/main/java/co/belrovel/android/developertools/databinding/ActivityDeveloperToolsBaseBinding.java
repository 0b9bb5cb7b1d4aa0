/*
 * Binds the activity_developer_tools_base layout: a LinearLayoutCompat root, a FrameLayout for
 * content, and an included toolbar wrapped in its own binding class. inflate creates the tree and
 * passes it to bind. bind finds the frame, then the toolbar view, and wraps that view with
 * LayoutToolbarSimpleTitleBinding.bind. A missing frame or toolbar id ends in an exception that
 * names it.
 */
package co.belrovel.android.developertools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import co.belrovel.android.ui.databinding.LayoutToolbarSimpleTitleBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivityDeveloperToolsBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Holds a nested binding instead of a raw view, so callers reach the toolbar's own children
   * through it.
   */
  @NonNull
  public final LayoutToolbarSimpleTitleBinding toolbarBinding;

  private ActivityDeveloperToolsBaseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout contentFrame, @NonNull LayoutToolbarSimpleTitleBinding toolbarBinding) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperToolsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperToolsBaseBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root comes back; attaching is done separately and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_developer_tools_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperToolsBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named contentFrame, but the id looked up is tools_content_frame.
      id = R.id.tools_content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // Overwriting id here means a break now reports the toolbar rather than the frame found
      // earlier.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view is known to exist. Any checks on the toolbar's inner
      // views happen inside that class's bind.
      LayoutToolbarSimpleTitleBinding toolbarBinding = LayoutToolbarSimpleTitleBinding.bind(toolbar);

      // The root must be a LinearLayoutCompat, or the cast fails with a ClassCastException.
      return new ActivityDeveloperToolsBaseBinding((LinearLayoutCompat) rootView, contentFrame,
          toolbarBinding);
    }
    // Reached only through a break, so id holds either tools_content_frame or toolbar, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
