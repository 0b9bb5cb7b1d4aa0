/*
 * Binds the minimal header layout's four views: an icon, a main container, and title and subtitle
 * text views. inflate adds the layout to the caller's parent and binds that parent as the root.
 * bind looks up the four ids in order and throws a NullPointerException naming the first absent
 * one, so the private constructor only ever receives non-null views.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class HeaderMinimalWidgetBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; under inflate that is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView headerMinimalWidgetIconView;

  @NonNull
  public final LinearLayout headerMinimalWidgetMainContainer;

  @NonNull
  public final TextView headerMinimalWidgetTextViewSubtitle;

  @NonNull
  public final TextView headerMinimalWidgetTextViewTitle;

  private HeaderMinimalWidgetBinding(@NonNull View rootView,
      @NonNull ImageView headerMinimalWidgetIconView,
      @NonNull LinearLayout headerMinimalWidgetMainContainer,
      @NonNull TextView headerMinimalWidgetTextViewSubtitle,
      @NonNull TextView headerMinimalWidgetTextViewTitle) {
    this.rootView = rootView;
    this.headerMinimalWidgetIconView = headerMinimalWidgetIconView;
    this.headerMinimalWidgetMainContainer = headerMinimalWidgetMainContainer;
    this.headerMinimalWidgetTextViewSubtitle = headerMinimalWidgetTextViewSubtitle;
    this.headerMinimalWidgetTextViewTitle = headerMinimalWidgetTextViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Accepts any root view without a cast; only the four children are required.
   */
  @NonNull
  public static HeaderMinimalWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is read after the block, so if the subtitle is absent it still holds
    // R.id.header_minimal_widget_text_view_subtitle when the message is built.
    missingId: {
      id = R.id.header_minimal_widget_icon_view;
      ImageView headerMinimalWidgetIconView = ViewBindings.findChildViewById(rootView, id);
      if (headerMinimalWidgetIconView == null) {
        break missingId;
      }

      id = R.id.header_minimal_widget_main_container;
      // The assignment casts to LinearLayout, so a container of another class under this id throws
      // ClassCastException rather than the missing-view error.
      LinearLayout headerMinimalWidgetMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerMinimalWidgetMainContainer == null) {
        break missingId;
      }

      id = R.id.header_minimal_widget_text_view_subtitle;
      TextView headerMinimalWidgetTextViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerMinimalWidgetTextViewSubtitle == null) {
        break missingId;
      }

      id = R.id.header_minimal_widget_text_view_title;
      TextView headerMinimalWidgetTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerMinimalWidgetTextViewTitle == null) {
        break missingId;
      }

      // All four lookups have succeeded by this point.
      return new HeaderMinimalWidgetBinding(rootView, headerMinimalWidgetIconView,
          headerMinimalWidgetMainContainer, headerMinimalWidgetTextViewSubtitle,
          headerMinimalWidgetTextViewTitle);
    }
    // Converts the integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HeaderMinimalWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guard, since @NonNull is not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent so that bind can search it.
    inflater.inflate(R.layout.layout_header_minimal_widget, parent);
    return bind(parent);
  }
}
