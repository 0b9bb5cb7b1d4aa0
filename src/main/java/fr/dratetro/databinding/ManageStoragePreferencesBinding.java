/*
 * Binds the manage_storage_preferences layout to typed fields: a switch, a progress bar, a button,
 * several RelativeLayout sections, text labels and an LKToastView. inflate builds the view tree,
 * and bind looks up sixteen children by ID in the same order as the constructor's parameters. The
 * binding is built only when all sixteen are found. The first missing ID ends the search and is
 * reported by name in a NullPointerException, so later lookups are skipped.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import fr.dratetro.R;
import fr.dratetro.views.LKToastView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for <code>R.layout.manage_storage_preferences</code> file. */
public final class ManageStoragePreferencesBinding implements ViewBinding {
  /**
   * Root RelativeLayout, exposed through getRootLayout and getRoot; it is the view passed to bind,
   * not one of the looked-up children.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final SwitchCompat automaticStorageManageSwitch;

  @NonNull
  public final TextView infoSpaceFreeTitle;

  /**
   * Bound to the view with ID progressbar_used_space.
   */
  @NonNull
  public final ProgressBar usedSpaceProgressBar;

  @NonNull
  public final Button removeDownloadsButton;

  @NonNull
  public final RelativeLayout separatorLayout;

  @NonNull
  public final TextView sizeFreeTitle;

  @NonNull
  public final TextView sizeUsedTitle;

  @NonNull
  public final RelativeLayout storageAutomaticManageLayout;

  /**
   * Bound to the view with ID storage_automatic_sumary.
   */
  @NonNull
  public final TextView storageAutomaticSummary;

  @NonNull
  public final RelativeLayout storageAutomaticSwitchLayout;

  @NonNull
  public final TextView storageAutomaticTitle;

  @NonNull
  public final RelativeLayout storageInfoLayout;

  @NonNull
  public final RelativeLayout storagePathLayout;

  @NonNull
  public final TextView storagePathTitle;

  @NonNull
  public final TextView storagePathType;

  /**
   * bind casts the view with ID unload_message_view to LKToastView for this field.
   */
  @NonNull
  public final LKToastView unloadMessageView;

  /**
   * Private; bind is the only caller, and it passes each view only after a non-null check.
   */
  private ManageStoragePreferencesBinding(
      @NonNull RelativeLayout rootLayout,
      @NonNull SwitchCompat automaticStorageManageSwitch,
      @NonNull TextView infoSpaceFreeTitle,
      @NonNull ProgressBar usedSpaceProgressBar,
      @NonNull Button removeDownloadsButton,
      @NonNull RelativeLayout separatorLayout,
      @NonNull TextView sizeFreeTitle,
      @NonNull TextView sizeUsedTitle,
      @NonNull RelativeLayout storageAutomaticManageLayout,
      @NonNull TextView storageAutomaticSummary,
      @NonNull RelativeLayout storageAutomaticSwitchLayout,
      @NonNull TextView storageAutomaticTitle,
      @NonNull RelativeLayout storageInfoLayout,
      @NonNull RelativeLayout storagePathLayout,
      @NonNull TextView storagePathTitle,
      @NonNull TextView storagePathType,
      @NonNull LKToastView unloadMessageView) {
    this.rootLayout = rootLayout;
    this.automaticStorageManageSwitch = automaticStorageManageSwitch;
    this.infoSpaceFreeTitle = infoSpaceFreeTitle;
    this.usedSpaceProgressBar = usedSpaceProgressBar;
    this.removeDownloadsButton = removeDownloadsButton;
    this.separatorLayout = separatorLayout;
    this.sizeFreeTitle = sizeFreeTitle;
    this.sizeUsedTitle = sizeUsedTitle;
    this.storageAutomaticManageLayout = storageAutomaticManageLayout;
    this.storageAutomaticSummary = storageAutomaticSummary;
    this.storageAutomaticSwitchLayout = storageAutomaticSwitchLayout;
    this.storageAutomaticTitle = storageAutomaticTitle;
    this.storageInfoLayout = storageInfoLayout;
    this.storagePathLayout = storagePathLayout;
    this.storagePathTitle = storagePathTitle;
    this.storagePathType = storagePathType;
    this.unloadMessageView = unloadMessageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root typed as View, as the ViewBinding interface requires.
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ManageStoragePreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageStoragePreferencesBinding inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and adding the view manually below makes the root returned by the
    // inflater the view that bind receives. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.manage_storage_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageStoragePreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so when a null result breaks out of this block, id names the
    // missing view. For example, if separator_layout is absent, the switch, the free-space title,
    // the progress bar and the button were found, and the message names separator_layout.
    missingId: {
      id = R.id.automatic_storage_manage_switch;
      // findChildViewById searches below the root; the cast to SwitchCompat fails with a
      // ClassCastException if a different view class has this ID.
      SwitchCompat automaticStorageManageSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (automaticStorageManageSwitch == null) {
        break missingId;
      }

      id = R.id.info_space_free_title;
      TextView infoSpaceFreeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoSpaceFreeTitle == null) {
        break missingId;
      }

      id = R.id.progressbar_used_space;
      ProgressBar usedSpaceProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (usedSpaceProgressBar == null) {
        break missingId;
      }

      id = R.id.remove_downloads_button;
      Button removeDownloadsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (removeDownloadsButton == null) {
        break missingId;
      }

      id = R.id.separator_layout;
      RelativeLayout separatorLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (separatorLayout == null) {
        break missingId;
      }

      id = R.id.size_free_title;
      TextView sizeFreeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeFreeTitle == null) {
        break missingId;
      }

      id = R.id.size_used_title;
      TextView sizeUsedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeUsedTitle == null) {
        break missingId;
      }

      id = R.id.storage_automatic_manage_layout;
      RelativeLayout storageAutomaticManageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (storageAutomaticManageLayout == null) {
        break missingId;
      }

      id = R.id.storage_automatic_sumary;
      TextView storageAutomaticSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storageAutomaticSummary == null) {
        break missingId;
      }

      id = R.id.storage_automatic_switch_layout;
      RelativeLayout storageAutomaticSwitchLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (storageAutomaticSwitchLayout == null) {
        break missingId;
      }

      id = R.id.storage_automatic_title;
      TextView storageAutomaticTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storageAutomaticTitle == null) {
        break missingId;
      }

      id = R.id.storage_info_layout;
      RelativeLayout storageInfoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (storageInfoLayout == null) {
        break missingId;
      }

      id = R.id.storage_path_layout;
      RelativeLayout storagePathLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (storagePathLayout == null) {
        break missingId;
      }

      id = R.id.storage_path_title;
      TextView storagePathTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storagePathTitle == null) {
        break missingId;
      }

      id = R.id.storage_path_type;
      TextView storagePathType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storagePathType == null) {
        break missingId;
      }

      id = R.id.unload_message_view;
      // Last lookup: reaching the return below means all sixteen children were found.
      LKToastView unloadMessageView = (LKToastView) ViewBindings.findChildViewById(rootView, id);
      if (unloadMessageView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a different root type throws a
      // ClassCastException.
      return new ManageStoragePreferencesBinding((RelativeLayout) rootView,
          automaticStorageManageSwitch, infoSpaceFreeTitle, usedSpaceProgressBar,
          removeDownloadsButton, separatorLayout, sizeFreeTitle, sizeUsedTitle,
          storageAutomaticManageLayout, storageAutomaticSummary, storageAutomaticSwitchLayout,
          storageAutomaticTitle, storageInfoLayout, storagePathLayout, storagePathTitle,
          storagePathType, unloadMessageView);
    }
    // Converts the numeric ID to its full resource name, so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
