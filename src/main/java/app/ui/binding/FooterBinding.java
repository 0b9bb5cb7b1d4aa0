package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

/**
 * The line-spacing row of the display settings, bound inside the dialog's root: its container and background and the tighter/looser spacing buttons on each side.
 */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View footerContainer;

  @NonNull
  public final View footerBackground;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /** The row's side buttons, under the names the display settings dialog uses (same views as leftIcon/rightIcon). */
  @NonNull
  public final ImageView decreaseLineSpacingButton;

  /** The row's side buttons, under the names the display settings dialog uses (same views as leftIcon/rightIcon). */
  @NonNull
  public final ImageView increaseLineSpacingButton;

  private FooterBinding(@NonNull View rootView,
      @NonNull View footerContainer,
      @NonNull View footerBackground,
      @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.decreaseLineSpacingButton = leftIcon;
    this.increaseLineSpacingButton = rightIcon;
    this.footerContainer = footerContainer;
    this.footerBackground = footerBackground;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footer_container;
      View footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.footer_background;
      View footerBackground = ViewBindings.findChildViewById(rootView, id);
      if (footerBackground == null) {
        break missingId;
      }

      id = R.id.decrease_line_spacing_button;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.increase_line_spacing_button;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new FooterBinding(rootView, footerContainer, footerBackground, leftIcon, rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
