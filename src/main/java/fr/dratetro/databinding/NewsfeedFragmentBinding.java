/*
 * Binds the newsfeed_fragment layout: a ConstraintLayout root holding an included toolbar area, a
 * LockableViewPager and an extended floating action button. The toolbar area is not stored as a
 * raw view. bind finds its container by id and passes it to ToolbarNewsfeedBinding.bind, keeping
 * the nested binding instead. Both inflate overloads end in bind, which builds the object only
 * when all three lookups succeed and otherwise throws with the first missing id's name.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.belrovel.android.pager.LockableViewPager;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewsfeedFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Nested binding built from the view with id app_bar_newsfeed_layout. The outer binding keeps no
   * direct reference to that view.
   */
  @NonNull
  public final ToolbarNewsfeedBinding toolbar;

  @NonNull
  public final LockableViewPager issuesPager;

  @NonNull
  public final ExtendedFloatingActionButton personalizeButton;

  private NewsfeedFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull ToolbarNewsfeedBinding toolbar, @NonNull LockableViewPager issuesPager,
      @NonNull ExtendedFloatingActionButton personalizeButton) {
    this.root = root;
    this.toolbar = toolbar;
    this.issuesPager = issuesPager;
    this.personalizeButton = personalizeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static NewsfeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsfeed_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_newsfeed_layout;
      // Fetched uncast as View, because it is only handed on to the nested bind.
      View appBarNewsfeedLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarNewsfeedLayout == null) {
        break missingId;
      }
      // Runs before the pager and button are checked. Any exception from the nested bind is not
      // caught here, so it surfaces even when later ids are also missing.
      ToolbarNewsfeedBinding toolbar = ToolbarNewsfeedBinding.bind(appBarNewsfeedLayout);

      id = R.id.issues_pager_content;
      // A view of another class under this id throws ClassCastException rather than breaking to
      // the error path.
      LockableViewPager issuesPager = (LockableViewPager) ViewBindings.findChildViewById(rootView, id);
      if (issuesPager == null) {
        break missingId;
      }

      id = R.id.newsfeed_personalize_button;
      ExtendedFloatingActionButton personalizeButton =
          (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (personalizeButton == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type shows up only after all children are
      // found.
      return new NewsfeedFragmentBinding((ConstraintLayout) rootView, toolbar, issuesPager,
          personalizeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
