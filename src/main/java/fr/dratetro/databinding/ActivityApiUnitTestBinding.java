/*
 * View binding for the activity_api_unit_test layout. It holds the root LinearLayout and its
 * result TextView. inflate inflates the layout without attaching it, adds it to the parent itself
 * when asked, then hands the root to bind. bind finds the required child by id and throws
 * NullPointerException naming that id when the child is absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityApiUnitTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apiUnitTestResult;

  private ActivityApiUnitTestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView apiUnitTestResult) {
    this.rootView = rootView;
    this.apiUnitTestResult = apiUnitTestResult;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityApiUnitTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApiUnitTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the parent supply layout params. When
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_api_unit_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApiUnitTestBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break straight to the error code, with id still
    // holding the view that was missing.
    missingId: {
      id = R.id.api_unit_test_result;
      TextView apiUnitTestResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (apiUnitTestResult == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new ActivityApiUnitTestBinding((LinearLayout) rootView, apiUnitTestResult);
    }
    // The resource name makes the message readable, for example the entry name of
    // api_unit_test_result rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
