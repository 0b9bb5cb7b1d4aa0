package co.belrovel.android.features.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The binding class for the {@code activity_vertical_blocks} layout file.
 * <p>
 * This class provides access to the views defined in {@code R.layout.activity_vertical_blocks},
 * and can be used in place of {@code findViewById(...)} for view references.
 * <p>
 * You can obtain an instance of this class in various ways:
 * <ul>
 * <li>By inflating a layout file {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}</li>
 * <li>By binding to an existing view hierarchy {@link #bind(View)}.</li>
 * </ul>
 */
public final class ActivityVerticalBlocksBinding implements ViewBinding {
  /**
   * Private; only bind creates instances, after verifying that both child views exist.
   */
  private ActivityVerticalBlocksBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.container = container;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ComposeView composeView;

  /**
   * Inflates and binds views for the {@code activity_vertical_blocks} layout.
   * <p>
   * This method inflates the layout and binds all relevant views to a new instance of this class.
   *
   * @param inflater The LayoutInflater to use for inflating the layout.
   * @return A new instance of {@link ActivityVerticalBlocksBinding} containing references to the views.
   */
  @NonNull
  public static ActivityVerticalBlocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds views for the {@code activity_vertical_blocks} layout, optionally attaching it to a parent.
   * <p>
   * This method allows you to inflate the layout and optionally attach it to a parent {@link ViewGroup}.
   *
   * @param inflater   The LayoutInflater to use for inflating the layout.
   * @param parent     The parent ViewGroup to which the inflated views will be attached, if {@code attachToParent} is true.
   * @param attachToParent Whether to attach the inflated layout to the parent or not.
   * @return A new instance of {@link ActivityVerticalBlocksBinding} containing references to the views.
   */
  @NonNull
  public static ActivityVerticalBlocksBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root separately when asked. The parent contributes
    // only layout parameters here.
    View root = inflater.inflate(R.layout.activity_vertical_blocks, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds views to an existing view hierarchy, returning a new instance of this class.
   * <p>
   * This method maps the views in the given {@code rootView} and binds them to the properties of this binding class.
   *
   * @param rootView The root view containing all the views to bind to.
   * @return A new instance of {@link ActivityVerticalBlocksBinding} containing references to the views.
   */
  @NonNull
  public static ActivityVerticalBlocksBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so the exception names the view that was
    // missing. Container is searched first, so it is the one reported when both are absent.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new ActivityVerticalBlocksBinding((ConstraintLayout) rootView, container,
          composeView);
    }
    // getResourceName yields the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
