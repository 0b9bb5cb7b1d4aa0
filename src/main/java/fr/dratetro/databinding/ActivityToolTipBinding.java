/*
 * View binding for the activity_tool_tip layout. The layout has no child views bound by id, so
 * bind only rejects a null root and wraps it as a RelativeLayout. inflate inflates without
 * attaching and adds the root to parent itself when asked.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityToolTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityToolTipBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityToolTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tool_tip, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since it is used directly when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolTipBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only case reported as missing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be a RelativeLayout.
    return new ActivityToolTipBinding((RelativeLayout) rootView);
  }
}
