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

import h1.a_2;
import h1.b_2;

import resources.BlockMapper;
import resources.LayoutResources;

/**
 * Holds the views of or_articles_reader_fragment. Every field is non-null once bind returns,
 * because bind throws rather than leave one unset.
 */
public final class OrArticlesReaderFragmentBinding implements a_2 {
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

  @NonNull
  public final OrToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  /**
   * The parameter order differs from the field order, and contentLayout has the same type as the
   * root. The call in bind must keep this order, since swapping same-typed arguments still
   * compiles.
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

  /**
   * Returns the root ConstraintLayout that was passed to bind.
   */
  @NonNull
  public ConstraintLayout a() {
    return rootView;
  }

  @NonNull
  public static OrArticlesReaderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrArticlesReaderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the root gets its layout params from it.
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutResources.or_articles_reader_fragment, parent, false);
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
      id = BlockMapper.toolbar_divider;
      View toolbarDivider = b_2.a(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = BlockMapper.articles_reader_content;
      ConstraintLayout contentLayout = b_2.a(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = BlockMapper.content_list;
      RecyclerView articlesList = b_2.a(rootView, id);
      if (articlesList == null) {
        break missingId;
      }

      id = BlockMapper.content_group;
      Group contentGroup = b_2.a(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = BlockMapper.icon_image;
      ImageView iconImage = b_2.a(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = BlockMapper.title_text;
      TextView titleText = b_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = BlockMapper.loading_progress;
      ProgressBar loadingProgress = b_2.a(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = BlockMapper.toolbar;
      View toolbar = b_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar field holds this nested binding, not the raw view. If OrToolbarBinding.bind
      // throws, its error reaches the caller unchanged.
      OrToolbarBinding binding_toolbar = OrToolbarBinding.bind(toolbar);

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new OrArticlesReaderFragmentBinding((ConstraintLayout) rootView, toolbarDivider,
          contentLayout, articlesList, contentGroup, iconImage, titleText, loadingProgress,
          binding_toolbar);
    }
    // id still holds the last lookup tried, so the message names the first missing view in lookup
    // order, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
