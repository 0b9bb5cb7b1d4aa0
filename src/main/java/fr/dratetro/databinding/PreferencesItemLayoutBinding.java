/*
 * Binds the preferences_item_layout layout, a LinearLayout with title and summary TextViews, to
 * typed fields. Its two child IDs come from android.R.id, the platform's resources, rather than
 * from the app's R class. inflate hands the inflated root to bind, which throws if either child is
 * missing.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for <code>R.layout.preferences_item_layout</code> file. */
public final class PreferencesItemLayoutBinding implements ViewBinding {
  /**
   * Root LinearLayout, returned by getRoot and getRootLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private PreferencesItemLayoutBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull TextView summary,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static PreferencesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.preferences_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // summary is checked before title, so if both are missing the exception names the summary ID.
    missingId: {
      id = android.R.id.summary;
      TextView summary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PreferencesItemLayoutBinding((LinearLayout) rootView, summary, title);
    }
    // getResourceName resolves platform IDs as well, giving a name in the android package, such as
    // android:id/summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
