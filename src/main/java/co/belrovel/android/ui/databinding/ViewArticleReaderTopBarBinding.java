/*
 * Wraps the view_article_reader_top_bar layout, whose views are inflated directly into a parent
 * the caller supplies, and that parent then serves as the binding's root. bind requires nine
 * children in a fixed order: a RelativeLayout, three text views, two image views and three image
 * buttons. It throws NullPointerException naming the first one it cannot find.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ViewArticleReaderTopBarBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. After inflate, this is the parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final ImageButton firstImageButton;

  @NonNull
  public final ImageButton secondImageButton;

  @NonNull
  public final ImageButton thirdImageButton;

  private ViewArticleReaderTopBarBinding(@NonNull View rootView,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull TextView thirdTextView,
      @NonNull ImageButton firstImageButton, @NonNull ImageButton secondImageButton,
      @NonNull ImageButton thirdImageButton) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdTextView = thirdTextView;
    this.firstImageButton = firstImageButton;
    this.secondImageButton = secondImageButton;
    this.thirdImageButton = thirdImageButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewArticleReaderTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so a null parent fails here with the
    // message "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null root attaches the inflated views to parent, so the
    // children are then found by searching parent.
    inflater.inflate(R.layout.view_article_reader_top_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewArticleReaderTopBarBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several are missing, and the third text
    // view comes after the two images. For example, if top_bar_second_image and
    // top_bar_first_button are both missing, the error reports the image.
    missingId: {
      id = R.id.top_bar_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.top_bar_first_text;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.top_bar_second_text;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.top_bar_first_image;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.top_bar_second_image;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.top_bar_third_text;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.top_bar_first_button;
      ImageButton firstImageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton == null) {
        break missingId;
      }

      id = R.id.top_bar_second_button;
      ImageButton secondImageButton = ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = R.id.top_bar_third_button;
      ImageButton thirdImageButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageButton == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View that contains all nine children can be bound,
      // not only the parent used by inflate.
      return new ViewArticleReaderTopBarBinding(rootView, relativeLayout, firstTextView,
          secondTextView, firstImageView, secondImageView, thirdTextView, firstImageButton,
          secondImageButton, thirdImageButton);
    }
    // getResourceName turns the id into package:type/entry form for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
