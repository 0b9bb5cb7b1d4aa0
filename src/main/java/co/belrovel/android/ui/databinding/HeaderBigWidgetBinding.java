/*
 * Binds the big header layout: a container, title and subtitle text views, and an included title
 * row that gets its own nested binding. inflate adds the layout to the caller's parent and binds
 * that parent. bind finds the container and the text views, then locates the title_container view
 * and hands it to HeaderBigWidgetTitleBinding.bind. A missing view inside the title row therefore
 * throws from that nested call, with the nested id's name.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class HeaderBigWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout headerBigWidgetContainer;

  @NonNull
  public final TextView headerBigWidgetSubtitle;

  /**
   * Comes from header_big_widget_title in this layout. The nested binding has its own field of the
   * same name, which reads header_big_widget_title_text.
   */
  @NonNull
  public final TextView headerBigWidgetTitle;

  /**
   * A nested binding rather than a view; its root is the view found under title_container.
   */
  @NonNull
  public final HeaderBigWidgetTitleBinding titleContainer;

  private HeaderBigWidgetBinding(@NonNull View rootView,
      @NonNull LinearLayout headerBigWidgetContainer, @NonNull TextView headerBigWidgetSubtitle,
      @NonNull TextView headerBigWidgetTitle,
      @NonNull HeaderBigWidgetTitleBinding titleContainer) {
    this.rootView = rootView;
    this.headerBigWidgetContainer = headerBigWidgetContainer;
    this.headerBigWidgetSubtitle = headerBigWidgetSubtitle;
    this.headerBigWidgetTitle = headerBigWidgetTitle;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBigWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.header_big_widget_container;
      LinearLayout headerBigWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerBigWidgetContainer == null) {
        break missingId;
      }

      id = R.id.header_big_widget_subtitle;
      TextView headerBigWidgetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerBigWidgetSubtitle == null) {
        break missingId;
      }

      id = R.id.header_big_widget_title;
      TextView headerBigWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerBigWidgetTitle == null) {
        break missingId;
      }

      // Found first as a plain View, because the nested bind does the cast to LinearLayout and
      // looks up its own children.
      id = R.id.title_container;
      View titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }
      // If this throws, the message names the nested id that was absent, not title_container, and
      // this method's own error path is skipped.
      HeaderBigWidgetTitleBinding binding_titleContainer = HeaderBigWidgetTitleBinding.bind(titleContainer);

      return new HeaderBigWidgetBinding(rootView, headerBigWidgetContainer, headerBigWidgetSubtitle,
          headerBigWidgetTitle, binding_titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HeaderBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent, which then acts as the root for bind.
    inflater.inflate(R.layout.layout_header_big_widget, parent);
    return bind(parent);
  }
}
