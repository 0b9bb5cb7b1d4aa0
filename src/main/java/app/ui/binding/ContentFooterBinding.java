package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

/**
 * The text-size row of the display settings, bound inside the dialog's root: its container, the row's icon and the smaller/larger text buttons on each side.
 */
public final class ContentFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View footerContainer;

  @NonNull
  public final ImageView contentIcon;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /** The row's side buttons, under the names the display settings dialog uses (same views as leftIcon/rightIcon). */
  @NonNull
  public final ImageView decreaseTextSizeButton;

  /** The row's side buttons, under the names the display settings dialog uses (same views as leftIcon/rightIcon). */
  @NonNull
  public final ImageView increaseTextSizeButton;

  private ContentFooterBinding(@NonNull View rootView,
      @NonNull View footerContainer,
      @NonNull ImageView contentIcon,
      @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.decreaseTextSizeButton = leftIcon;
    this.increaseTextSizeButton = rightIcon;
    this.footerContainer = footerContainer;
    this.contentIcon = contentIcon;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_footer_container;
      View footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.content_footer_icon;
      ImageView contentIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentIcon == null) {
        break missingId;
      }

      id = R.id.decrease_text_size_button;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.increase_text_size_button;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new ContentFooterBinding(rootView, footerContainer, contentIcon, leftIcon, rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
