/*
 * Binds the activity_storage_location_chooser layout, whose root is a LinearLayout, to twelve
 * required child views. These are mirrored external and internal groups (option layout, title,
 * free-space text and RadioButton each), plus an LKRadioGroup, a title, insertMemoryCardDesc and
 * externalStorageCloseButton. inflate produces the view tree and bind resolves the children one by
 * one, so a caller holding the binding reaches every view through its fields. The holder does not
 * change once built: all fields are final and set only in the single private constructor.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKRadioGroup;
import fr.dratetro.utils.LKTextViewNew;

public final class ActivityStorageLocationChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named as a button but typed LKTextViewNew. The lookup accepts the view carrying this ID only
   * if it is of that class.
   */
  @NonNull
  public final LKTextViewNew externalStorageCloseButton;

  @NonNull
  public final LKTextViewNew externalStorageFreeSpaceDesc;

  @NonNull
  public final LinearLayout externalStorageOptionLayout;

  @NonNull
  public final LKTextViewNew externalStorageOptionTitle;

  /**
   * externalStorageRadioButton and internalStorageRadioButton are separate fields from radioGroup.
   * bind does not check that they sit inside that group, only that they exist under the root.
   */
  @NonNull
  public final RadioButton externalStorageRadioButton;

  @NonNull
  public final LKTextViewNew insertMemoryCardDesc;

  @NonNull
  public final LKTextViewNew internalStorageFreeSpaceDesc;

  @NonNull
  public final LinearLayout internalStorageOptionLayout;

  @NonNull
  public final LKTextViewNew internalStorageOptionTitle;

  @NonNull
  public final RadioButton internalStorageRadioButton;

  @NonNull
  public final LKRadioGroup radioGroup;

  @NonNull
  public final LKTextViewNew title;

  /**
   * Takes the root plus all twelve children in field order. It is private, so the only way in is
   * bind, whose lookups guarantee that none of the arguments is null.
   */
  private ActivityStorageLocationChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LKTextViewNew externalStorageCloseButton,
      @NonNull LKTextViewNew externalStorageFreeSpaceDesc,
      @NonNull LinearLayout externalStorageOptionLayout,
      @NonNull LKTextViewNew externalStorageOptionTitle,
      @NonNull RadioButton externalStorageRadioButton, @NonNull LKTextViewNew insertMemoryCardDesc,
      @NonNull LKTextViewNew internalStorageFreeSpaceDesc,
      @NonNull LinearLayout internalStorageOptionLayout,
      @NonNull LKTextViewNew internalStorageOptionTitle,
      @NonNull RadioButton internalStorageRadioButton, @NonNull LKRadioGroup radioGroup,
      @NonNull LKTextViewNew title) {
    this.rootView = rootView;
    this.externalStorageCloseButton = externalStorageCloseButton;
    this.externalStorageFreeSpaceDesc = externalStorageFreeSpaceDesc;
    this.externalStorageOptionLayout = externalStorageOptionLayout;
    this.externalStorageOptionTitle = externalStorageOptionTitle;
    this.externalStorageRadioButton = externalStorageRadioButton;
    this.insertMemoryCardDesc = insertMemoryCardDesc;
    this.internalStorageFreeSpaceDesc = internalStorageFreeSpaceDesc;
    this.internalStorageOptionLayout = internalStorageOptionLayout;
    this.internalStorageOptionTitle = internalStorageOptionTitle;
    this.internalStorageRadioButton = internalStorageRadioButton;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageLocationChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageLocationChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters, while false keeps the inflater from attaching,
    // so the root is added at most once, by the addView below.
    View root = inflater.inflate(R.layout.activity_storage_location_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageLocationChooserBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters, and the first null stops the
      // sequence. If the close button is missing, none of the other eleven views are searched for.
      id = R.id.storage_location_chooser_external_storage_close_button;
      LKTextViewNew externalStorageCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (externalStorageCloseButton == null) {
        break missingId;
      }

      id = R.id.storage_location_chooser_external_storage_free_space_desc;
      LKTextViewNew externalStorageFreeSpaceDesc = ViewBindings.findChildViewById(rootView, id);
      if (externalStorageFreeSpaceDesc == null) {
        break missingId;
      }

      id = R.id.storage_location_chooser_external_storage_option_layout;
      LinearLayout externalStorageOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (externalStorageOptionLayout == null) {
        break missingId;
      }

      id = R.id.storage_location_chooser_external_storage_option_title;
      LKTextViewNew externalStorageOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (externalStorageOptionTitle == null) {
        break missingId;
      }

      // Both radio buttons are matched by ID and then assigned to a RadioButton variable. A view
      // with this ID but of another class fails with ClassCastException rather than the
      // missing-view message.
      id = R.id.storage_location_chooser_external_storage_radio_button;
      RadioButton externalStorageRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (externalStorageRadioButton == null) {
        break missingId;
      }

      id = R.id.storage_location_chooser_insert_memory_card_desc;
      LKTextViewNew insertMemoryCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (insertMemoryCardDesc == null) {
        break missingId;
      }

      id = R.id.storage_location_chooser_internal_storage_free_space_desc;
      LKTextViewNew internalStorageFreeSpaceDesc = ViewBindings.findChildViewById(rootView, id);
      if (internalStorageFreeSpaceDesc == null) {
        break missingId;
      }

      id = R.id.storage_location_chooser_internal_storage_option_layout;
      LinearLayout internalStorageOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (internalStorageOptionLayout == null) {
        break missingId;
      }

      id = R.id.storage_location_chooser_internal_storage_option_title;
      LKTextViewNew internalStorageOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (internalStorageOptionTitle == null) {
        break missingId;
      }

      id = R.id.storage_location_chooser_internal_storage_radio_button;
      RadioButton internalStorageRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (internalStorageRadioButton == null) {
        break missingId;
      }

      id = R.id.storage_location_chooser_radio_group;
      LKRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.storage_location_chooser_title;
      LKTextViewNew title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root cast to LinearLayout happens here,
      // after the lookups, so a wrong root type surfaces only once every child exists.
      return new ActivityStorageLocationChooserBinding((LinearLayout) rootView,
          externalStorageCloseButton, externalStorageFreeSpaceDesc, externalStorageOptionLayout,
          externalStorageOptionTitle, externalStorageRadioButton, insertMemoryCardDesc,
          internalStorageFreeSpaceDesc, internalStorageOptionLayout, internalStorageOptionTitle,
          internalStorageRadioButton, radioGroup, title);
    }
    // id holds the ID of the lookup that broke out. For example, it is
    // storage_location_chooser_radio_group when every earlier view was found but the group was
    // not. getResourceName expands it to package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
