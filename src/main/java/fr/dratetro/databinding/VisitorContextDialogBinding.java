/*
 * View binding for the visitor_context_dialog layout: it inflates or wraps a root view and
 * resolves every required child view by id into public final fields. The inflate overloads end in
 * bind, which builds the binding only when all eight child lookups succeed. If a lookup fails,
 * bind throws with the resource name of the first missing id.
 */
package fr.dratetro.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;

public final class VisitorContextDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LKButtonNew btnSave;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both arguments.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText etDays;

  @NonNull
  public final EditText etVisitorId;

  @NonNull
  public final Switch swVip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView tvVisitorId;

  private VisitorContextDialogBinding(@NonNull ScrollView rootView,
      @NonNull LKButtonNew btnSave, @NonNull ScrollView scrollView, @NonNull EditText etDays,
      @NonNull EditText etVisitorId, @NonNull Switch swVip, @NonNull TextView title,
      @NonNull TextView tvDays, @NonNull TextView tvVip, @NonNull TextView tvVisitorId) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.scrollView = scrollView;
    this.etDays = etDays;
    this.etVisitorId = etVisitorId;
    this.swVip = swVip;
    this.title = title;
    this.tvDays = tvDays;
    this.tvVip = tvVip;
    this.tvVisitorId = tvVisitorId;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootScrollView();
  }

  @NonNull
  public ScrollView getRootScrollView() {
    return rootView;
  }

  @NonNull
  public static VisitorContextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorContextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but the view is always inflated unattached and attached by
    // hand when requested.
    View root = inflater.inflate(R.layout.visitor_context_dialog, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorContextDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed, and that id is reported after the block.
    missingId: {
      id = R.id.btn_save;
      LKButtonNew btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The root itself must be a ScrollView, so a layout with any other root type makes this cast
      // throw ClassCastException.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.et_days;
      EditText etDays = ViewBindings.findChildViewById(rootView, id);
      if (etDays == null) {
        break missingId;
      }

      id = R.id.et_visitorId;
      EditText etVisitorId = ViewBindings.findChildViewById(rootView, id);
      if (etVisitorId == null) {
        break missingId;
      }

      id = R.id.sw_vip;
      Switch swVip = ViewBindings.findChildViewById(rootView, id);
      if (swVip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_days;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.tv_visitorId;
      TextView tvVisitorId = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitorId == null) {
        break missingId;
      }

      return new VisitorContextDialogBinding((ScrollView) rootView, btnSave, scrollView, etDays,
          etVisitorId, swVip, title, tvDays, tvVip, tvVisitorId);
    }
    // Turns the numeric id into its package-qualified resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
