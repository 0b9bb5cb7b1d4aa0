/*
 * Binds a seek-control layout, exposing an overlay view, forward and back images, and a SeekBar.
 * bind checks the four ids in a fixed order and throws a NullPointerException naming the first
 * absent one. The root is stored as a plain View without a cast, so its type is never checked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class SeekBarControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView forwardButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View overlayView;

  /**
   * The constructor takes forwardButton before backButton, both AppCompatImageView. Passing them
   * in the wrong order compiles and swaps the two controls.
   */
  private SeekBarControlBinding(@NonNull View rootView, @NonNull View overlayView,
      @NonNull AppCompatImageView forwardButton, @NonNull AppCompatImageView backButton,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.seekBar = seekBar;
    this.overlayView = overlayView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarControlBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      // seek_overlay is looked up first, so if it is absent the message names it even when other
      // views are missing too.
      id = R.id.seek_overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.forward_button;
      AppCompatImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new SeekBarControlBinding(rootView, overlayView, forwardButton, backButton, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
