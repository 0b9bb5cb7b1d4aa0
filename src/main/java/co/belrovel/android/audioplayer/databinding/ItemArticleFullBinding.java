/*
 * Binds the item_article_full layout, whose root is itself an ArticleFullWidget, so the binding
 * holds only that root view. Both inflate overloads inflate without attaching, add the result to
 * the parent only when asked, and then hand it to bind, which casts the root.
 */
package co.belrovel.android.audioplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.belrovel.android.widgets.articles.full.ArticleFullWidget;

import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;

public final class ItemArticleFullBinding implements ViewBinding {
  @NonNull
  private final ArticleFullWidget rootView;

  private ItemArticleFullBinding(@NonNull ArticleFullWidget rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ArticleFullWidget getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching happens below only when requested, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_article_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleFullBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not an ArticleFullWidget, for example a
    // root taken from another layout.
    return new ItemArticleFullBinding((ArticleFullWidget) rootView);
  }
}
