/*
 * Binds the player-control layout, exposing a close button, a divider, a constraint Group, and
 * play and pause images. bind looks up the five ids in a fixed order and throws a
 * NullPointerException naming the first one missing; otherwise it hands the views to the private
 * constructor. Unlike the bindings that cast their root, this one keeps the root as a plain View,
 * so any root type is accepted.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class PlayerControlsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final Group groupControls;

  @NonNull
  public final AppCompatImageView pauseButton;

  @NonNull
  public final AppCompatImageView playButton;

  /**
   * playButton and pauseButton share the AppCompatImageView type with closeButton, so these three
   * must be passed in the order bind uses. Swapping them compiles and exchanges the controls.
   */
  private PlayerControlsBinding(@NonNull View rootView, @NonNull AppCompatImageView closeButton,
      @NonNull View divider, @NonNull Group groupControls, @NonNull AppCompatImageView playButton,
      @NonNull AppCompatImageView pauseButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.divider = divider;
    this.groupControls = groupControls;
    this.playButton = playButton;
    this.pauseButton = pauseButton;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.controls_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // group_controls must resolve to a ConstraintLayout Group, otherwise the assignment cast
      // throws ClassCastException instead of the missing-view error.
      id = R.id.group_controls;
      Group groupControls = ViewBindings.findChildViewById(rootView, id);
      if (groupControls == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.pause_button;
      AppCompatImageView pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      return new PlayerControlsBinding(rootView, closeButton, divider, groupControls, playButton,
          pauseButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
