/*
 * Wraps an inflated layout whose FrameLayout root holds an article widget and a loading widget.
 * inflate inflates without attaching, optionally adds the root to a parent, then calls bind. bind
 * looks up both children in order and throws a NullPointerException naming the first missing id.
 * It builds a binding only when both views exist.
 */
package co.belrovel.android.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import co.belrovel.android.widgets.articles.full.ArticleFullLoadingWidget;
import co.belrovel.android.widgets.articles.full.ArticleFullWidget;

public final class ItemArticleAudioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ArticleFullWidget articleWidget;

  @NonNull
  public final ArticleFullLoadingWidget loadingWidget;

  /**
   * Private and called only by bind, after both views were found, so neither field is null.
   */
  private ItemArticleAudioBinding(@NonNull FrameLayout rootView,
      @NonNull ArticleFullWidget articleWidget,
      @NonNull ArticleFullLoadingWidget loadingWidget) {
    this.rootView = rootView;
    this.articleWidget = articleWidget;
    this.loadingWidget = loadingWidget;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned and parent only supplies layout
    // params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_article_audio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleAudioBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id still set.
    int id;
    missingId: {
      // The article widget is checked first, so if both children are missing the message names
      // this id.
      id = R.id.article_widget;
      ArticleFullWidget articleWidget = ViewBindings.findChildViewById(rootView, id);
      if (articleWidget == null) {
        break missingId;
      }

      id = R.id.loading_widget;
      ArticleFullLoadingWidget loadingWidget = ViewBindings.findChildViewById(rootView, id);
      if (loadingWidget == null) {
        break missingId;
      }

      // The FrameLayout cast comes after the lookups here. A root of another type that holds both
      // children passes the checks, then throws ClassCastException.
      return new ItemArticleAudioBinding((FrameLayout) rootView, articleWidget, loadingWidget);
    }
    // Reached only through a break; id still holds the missing view's id, which getResourceName
    // turns into its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
