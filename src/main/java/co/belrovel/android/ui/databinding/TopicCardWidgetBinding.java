/*
 * Binds the topic card layout's FrameLayout and title text. inflate attaches the layout to a given
 * parent and binds that parent. bind looks up topic_frame before topic_title_text and throws a
 * NullPointerException naming the first id not found, so a missing frame is reported even when the
 * title is also absent.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class TopicCardWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by id under the root, like titleText; the binding does not check whether titleText sits
   * inside this frame.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView titleText;

  private TopicCardWidgetBinding(@NonNull View rootView, @NonNull FrameLayout frame,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.frame = frame;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicCardWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topic_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.topic_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new TopicCardWidgetBinding(rootView, frame, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TopicCardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_topic_card_widget, parent);
    return bind(parent);
  }
}
