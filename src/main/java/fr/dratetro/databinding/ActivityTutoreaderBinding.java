/*
 * Binds the activity_tutoreader layout, a LinearLayout root exposed both as getRoot() and as
 * container, to eight required children. These are a title, a description, a button, a SeekBar, a
 * plain View bar, an image FrameLayout, and before and after ImageViews. inflate builds the tree
 * and delegates to bind, which checks each child in turn and throws on the first that is absent.
 * Every field is final, so the binding stays tied to the one view tree it was created from.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

public final class ActivityTutoreaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Declared as a plain View, so a view of any class carrying the tuto_bar ID satisfies the
   * lookup.
   */
  @NonNull
  public final View tutoBar;

  @NonNull
  public final LKButtonNew tutoButton;

  @NonNull
  public final LKTextViewNew tutoDesc;

  @NonNull
  public final ImageView tutoImageAfter;

  @NonNull
  public final ImageView tutoImageBefore;

  @NonNull
  public final FrameLayout tutoImageFrame;

  @NonNull
  public final SeekBar tutoSeekbar;

  @NonNull
  public final LKTextViewNew tutoTitle;

  /**
   * Private; bind passes the same object as both rootView and container.
   */
  private ActivityTutoreaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull View tutoBar, @NonNull LKButtonNew tutoButton,
      @NonNull LKTextViewNew tutoDesc, @NonNull ImageView tutoImageAfter,
      @NonNull ImageView tutoImageBefore, @NonNull FrameLayout tutoImageFrame,
      @NonNull SeekBar tutoSeekbar, @NonNull LKTextViewNew tutoTitle) {
    this.rootView = rootView;
    this.container = container;
    this.tutoBar = tutoBar;
    this.tutoButton = tutoButton;
    this.tutoDesc = tutoDesc;
    this.tutoImageAfter = tutoImageAfter;
    this.tutoImageBefore = tutoImageBefore;
    this.tutoImageFrame = tutoImageFrame;
    this.tutoSeekbar = tutoSeekbar;
    this.tutoTitle = tutoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutoreaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutoreaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is left to the addView below, so
    // it happens at most once and only when requested.
    View root = inflater.inflate(R.layout.activity_tutoreader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutoreaderBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its resource name.
    int id;
    missingId: {
      // The root serves as container, so there is no lookup or missing-ID case for it. The cast
      // throws ClassCastException first if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tuto_bar;
      View tutoBar = ViewBindings.findChildViewById(rootView, id);
      if (tutoBar == null) {
        break missingId;
      }

      id = R.id.tuto_btn;
      LKButtonNew tutoButton = ViewBindings.findChildViewById(rootView, id);
      if (tutoButton == null) {
        break missingId;
      }

      id = R.id.tuto_desc;
      LKTextViewNew tutoDesc = ViewBindings.findChildViewById(rootView, id);
      if (tutoDesc == null) {
        break missingId;
      }

      // The after image is looked up before the before image, so when both are missing the message
      // names tuto_image_after.
      id = R.id.tuto_image_after;
      ImageView tutoImageAfter = ViewBindings.findChildViewById(rootView, id);
      if (tutoImageAfter == null) {
        break missingId;
      }

      id = R.id.tuto_image_before;
      ImageView tutoImageBefore = ViewBindings.findChildViewById(rootView, id);
      if (tutoImageBefore == null) {
        break missingId;
      }

      id = R.id.tuto_image_frame;
      FrameLayout tutoImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (tutoImageFrame == null) {
        break missingId;
      }

      id = R.id.tuto_seekbar;
      SeekBar tutoSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (tutoSeekbar == null) {
        break missingId;
      }

      id = R.id.tuto_title;
      LKTextViewNew tutoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tutoTitle == null) {
        break missingId;
      }

      return new ActivityTutoreaderBinding((LinearLayout) rootView, container, tutoBar, tutoButton,
          tutoDesc, tutoImageAfter, tutoImageBefore, tutoImageFrame, tutoSeekbar, tutoTitle);
    }
    // Uses the last value written to id, which is the lookup that failed. The resource lookup
    // expands it to package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
