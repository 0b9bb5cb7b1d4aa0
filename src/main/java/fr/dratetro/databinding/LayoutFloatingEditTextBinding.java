/*
 * Binds the layout_floating_edit_text layout to typed fields: its root is a ConstraintLayout
 * holding an edit field, a hint label, and a right-side icon and text. inflate produces the view
 * tree, and bind resolves each child by ID, casting to LKEditTextNew and LKTextViewNew where the
 * fields declare them. The binding is built only when all five children are found; otherwise an
 * exception names the first missing ID.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKEditTextNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for <code>R.layout.layout_floating_edit_text</code> file. */
public final class LayoutFloatingEditTextBinding implements ViewBinding {
  /**
   * Root of the layout; rootContainer refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Nested ConstraintLayout found by the ID constraintLayout, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LKEditTextNew editText;

  @NonNull
  public final LKTextViewNew hintText;

  /**
   * Set from the cast root view, not from a lookup, so it is the same object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LKTextViewNew rightText;

  private LayoutFloatingEditTextBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull LKEditTextNew editText,
      @NonNull LKTextViewNew hintText,
      @NonNull ConstraintLayout rootContainer,
      @NonNull ImageView rightIcon,
      @NonNull LKTextViewNew rightText) {
    this.rootLayout = rootLayout;
    this.constraintLayout = constraintLayout;
    this.editText = editText;
    this.hintText = hintText;
    this.rootContainer = rootContainer;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutFloatingEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingEditTextBinding inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // The parent is given only for layout params, and attachment happens below, so bind sees the
    // inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_floating_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingEditTextBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to the failed ID. For instance, a missing
    // floating_edit_text_hint stops the lookup here before rightIcon is searched for.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.floating_edit_text_edit_text;
      // The cast ties this ID to LKEditTextNew, so a view of another class at this ID throws a
      // ClassCastException.
      LKEditTextNew editText = (LKEditTextNew) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.floating_edit_text_hint;
      LKTextViewNew hintText = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.floating_edit_text_right_icon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.floating_edit_text_right_text;
      LKTextViewNew rightText = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      return new LayoutFloatingEditTextBinding((ConstraintLayout) rootView, constraintLayout,
          editText, hintText, rootContainer, rightIcon, rightText);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
