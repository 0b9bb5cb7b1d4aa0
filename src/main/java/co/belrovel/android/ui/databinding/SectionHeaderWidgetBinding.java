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

/**
 * Binding for a layout inflated straight into its container, so that container is the root and the
 * parent of every bound view.
 */
public final class SectionHeaderWidgetBinding implements ViewBinding {
  /**
   * The view tree's root, in case of 'merge' this is the parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  private SectionHeaderWidgetBinding(
      @NonNull View rootView,
      @NonNull ImageView image,
      @NonNull LinearLayout container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate the layout into a container.
   * @param inflater View inflater to inflate the layout.
   * @param container Container to put the layout into.
   * @return The viewbinding of the given container.
   */
  @NonNull
  public static SectionHeaderWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup container) {
    // The container is required because the layout is attached to it and then searched through it;
    // no standalone inflate exists.
    if (container == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to container, which is then bound in place
    // of a separate root.
    inflater.inflate(R.layout.section_header_widget, container);
    return bind(container);
  }

  /**
   * Bind views from the given root.
   * @param rootView The view with all views inside.
   * @return The viewbinding of the given root.
   */
  @NonNull
  public static SectionHeaderWidgetBinding bind(@NonNull View rootView) {

    int id;
    // id is set before each lookup, so the first view that is missing is the one named in the
    // exception. Lookups stop at that point.
    missingId: {
      id = R.id.section_header_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.section_header_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.section_header_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, not the lookup order above.
      return new SectionHeaderWidgetBinding(rootView, image, container, title);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
