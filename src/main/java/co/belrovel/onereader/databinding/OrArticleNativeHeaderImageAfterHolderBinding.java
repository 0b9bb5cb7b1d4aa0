/*
 * Binds the or_article_native_header_image_after_holder layout, a ConstraintLayout root whose one
 * required child is an ArticleHeaderTextsView. inflate creates the tree detached, attaches it to
 * parent only on request, and calls bind. bind finds that child or throws, naming its resource.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdarix.onereader.feature.article.view.ArticleHeaderTextsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class OrArticleNativeHeaderImageAfterHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the article_header_texts id; bind throws if the root holds no such child.
   */
  @NonNull
  public final ArticleHeaderTextsView headerTexts;

  private OrArticleNativeHeaderImageAfterHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleHeaderTextsView headerTexts) {
    this.rootView = rootView;
    this.headerTexts = headerTexts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticleNativeHeaderImageAfterHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrArticleNativeHeaderImageAfterHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only provides layout params. Attaching to a
    // non-null parent is done below.
    View root = inflater.inflate(R.layout.or_article_native_header_image_after_holder, parent,
      false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrArticleNativeHeaderImageAfterHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_header_texts;
      ArticleHeaderTextsView headerTexts = ViewBindings.findChildViewById(rootView, id);
      if (headerTexts == null) {
        break missingId;
      }

      // The root is cast only after the child is found; a root of another type throws
      // ClassCastException here.
      return new OrArticleNativeHeaderImageAfterHolderBinding((ConstraintLayout) rootView,
          headerTexts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
