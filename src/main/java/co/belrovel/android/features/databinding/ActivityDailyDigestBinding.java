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
 * The binding class for the {@code activity_daily_digest} layout file.
 * <p>
 * This class provides access to the views defined in {@code R.layout.activity_daily_digest},
 * and can be used in place of {@code findViewById(...)} for view references.
 * <p>
 * You can obtain an instance of this class in various ways:
 * <ul>
 * <li>By inflating a layout file {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)}</li>
 * <li>By binding to an existing view hierarchy {@link #bind(View)}.</li>
 * </ul>
 */
public final class ActivityDailyDigestBinding implements ViewBinding {
  /**
   * Private, so every instance comes from bind, which has already confirmed that both child views
   * exist.
   */
  private ActivityDailyDigestBinding(@NonNull ConstraintLayout rootView,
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
   * Inflates and binds views for the {@code activity_daily_digest} layout.
   * <p>
   * This method inflates the layout and binds all relevant views to a new instance of this class.
   *
   * @param inflater The LayoutInflater to use for inflating the layout.
   * @return A new instance of {@link ActivityDailyDigestBinding} containing references to the views.
   */
  @NonNull
  public static ActivityDailyDigestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds views for the {@code activity_daily_digest} layout, optionally attaching it to a parent.
   * <p>
   * This method allows you to inflate the layout and optionally attach it to a parent {@link ViewGroup}.
   *
   * @param inflater   The LayoutInflater to use for inflating the layout.
   * @param parent     The parent ViewGroup to which the inflated views will be attached, if {@code attachToParent} is true.
   * @param attachToParent Whether to attach the inflated layout to the parent or not.
   * @return A new instance of {@link ActivityDailyDigestBinding} containing references to the views.
   */
  @NonNull
  public static ActivityDailyDigestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root separately. The parent here only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_daily_digest, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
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
   * @return A new instance of {@link ActivityDailyDigestBinding} containing references to the views.
   */
  @NonNull
  public static ActivityDailyDigestBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID looked up, so a break reports exactly the missing view.
    // Container is checked first, so if both views are absent, only container is named.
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

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityDailyDigestBinding((ConstraintLayout) rootView, container, composeView);
    }
    // getResourceName gives the package:type/entry form of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
