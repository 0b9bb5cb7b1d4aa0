/*
 * Holds typed references to the views of the or_articles_reader_fragment layout, so callers don't
 * look them up by id. A binding is made either by inflate, which builds the layout and then calls
 * bind, or by calling bind on a root that already exists. bind resolves eight child ids in a fixed
 * order and wraps the toolbar child in a nested OrToolbarBinding. It throws on the first id it
 * does not find, so a binding it returns has every field set.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class OrArticlesReaderFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView articlesList;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView titleText;

  /**
   * Nested binding for the toolbar, built from the view found under R.id.toolbar instead of being
   * stored as a plain View.
   */
  @NonNull
  public final OrToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  /**
   * Parameter order differs from field order, and bind passes arguments by position. rootView and
   * contentLayout are both ConstraintLayout, so swapping them still compiles but puts the wrong
   * view in each field.
   */
  private OrArticlesReaderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View toolbarDivider, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView articlesList, @NonNull Group contentGroup,
      @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull ProgressBar loadingProgress, @NonNull OrToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.articlesList = articlesList;
    this.contentGroup = contentGroup;
    this.iconImage = iconImage;
    this.loadingProgress = loadingProgress;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @NonNull
  public ConstraintLayout a() {
    return rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticlesReaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrArticlesReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so parent only supplies layout params, then attaches by hand below. This
    // keeps root as the layout's own top view for bind, because an attached inflate would return
    // parent instead.
    View root = inflater.inflate(R.layout.or_articles_reader_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrArticlesReaderFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.articles_reader_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_list;
      RecyclerView articlesList = ViewBindings.findChildViewById(rootView, id);
      if (articlesList == null) {
        break missingId;
      }

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      OrToolbarBinding binding_toolbar = OrToolbarBinding.bind(toolbar);

      // The cast needs the layout's top view to be a ConstraintLayout. It runs only after all
      // eight children are found, so a wrong root type shows up as a ClassCastException rather
      // than the missing-id error.
      return new OrArticlesReaderFragmentBinding((ConstraintLayout) rootView, toolbarDivider,
          contentLayout, articlesList, contentGroup, iconImage, titleText, loadingProgress,
          binding_toolbar);
    }
    // Reached only through a break, with id holding the id that was not found. For example, if
    // both content_list and title_text are absent, the message names content_list because it is
    // checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
