/*
 * Holds typed references to the views of the or_toolbar layout, whose root is an AppBarLayout. The
 * inflate methods build the view tree and pass it to bind. bind looks up each required child by id
 * and casts it to its declared type. It then either returns a binding with every field set, or
 * throws naming the first id it could not find. After that the binding only holds references and
 * never searches the tree again, so the fields are the views that existed when bind ran.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.R;

public final class OrToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as rootView: bind casts the root view itself rather than looking up a child, so
   * both fields point at one AppBarLayout.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Filled from the view with the close_button id.
   */
  @NonNull
  public final AppCompatImageView navigationIcon;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final TextView subtitleText;

  private OrToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatImageView navigationIcon, @NonNull Guideline guideline,
      @NonNull AppCompatImageView actionIcon, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText, @NonNull AppCompatImageView shareIcon,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.navigationIcon = navigationIcon;
    this.guideline = guideline;
    this.actionIcon = actionIcon;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.shareIcon = shareIcon;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, and the result is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root rather than
    // parent, and attaching is done by hand below; attachToParent true therefore needs a non-null
    // parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.or_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrToolbarBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not an AppBarLayout fails with
    // ClassCastException instead of the missing-id error.
    AppBarLayout appBarLayout = (AppBarLayout) rootView;

    int id;
    // Each step stores its id before searching, so a break leaves id on the absent view; lookups
    // run in field order and stop at the first miss.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.action_icon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.share_icon;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new OrToolbarBinding((AppBarLayout) rootView, appBarLayout, navigationIcon, guideline,
          actionIcon, progressBar, titleText, shareIcon, subtitleText);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
