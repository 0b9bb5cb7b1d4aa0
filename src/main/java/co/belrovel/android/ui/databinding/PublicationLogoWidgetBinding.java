/*
 * Gives typed access to the logo image and name text of the publication logo layout. inflate puts
 * the layout into a given parent and binds that parent. bind looks up both views, logo first, and
 * throws a NullPointerException naming the first id it cannot find.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class PublicationLogoWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView nameText;

  private PublicationLogoWidgetBinding(@NonNull View rootView, @NonNull ImageView logoImage,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicationLogoWidgetBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path can name whichever view was
    // missing.
    int id;
    missingId: {
      id = R.id.publication_logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.publication_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new PublicationLogoWidgetBinding(rootView, logoImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PublicationLogoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views become children of parent and the returned view is ignored, because
    // parent itself is what bind searches and what getRoot later returns.
    inflater.inflate(R.layout.layout_publication_logo_widget, parent);
    return bind(parent);
  }
}
