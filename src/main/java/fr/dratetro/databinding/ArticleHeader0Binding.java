/*
 * Binds the article_header0 layout, whose root is an LKArticleHeader0, to its two children: an
 * ArticleHeaderTexts view and a TextView. The inflate overloads inflate the layout and pass the
 * root to bind. bind looks both children up by ID, throws a NullPointerException naming the first
 * one missing, and otherwise stores both in a new binding.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.fragments.reader.smart.nativeViews.header.ArticleHeaderTexts;
import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleHeader0;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleHeader0Binding implements ViewBinding {
  /**
   * Found through R.id.article_header_texts, the same ID that ArticleHeader2Binding uses for its
   * field of this type.
   */
  @NonNull
  public final ArticleHeaderTexts headerTexts;

  @NonNull
  public final TextView templateNumber;

  @NonNull
  private final LKArticleHeader0 rootView;

  private ArticleHeader0Binding(@NonNull LKArticleHeader0 rootView,
      @NonNull ArticleHeaderTexts headerTexts, @NonNull TextView templateNumber) {
    this.rootView = rootView;
    this.headerTexts = headerTexts;
    this.templateNumber = templateNumber;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LKArticleHeader0 getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeader0Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHeader0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.article_header0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHeader0Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Assigning id before the lookup keeps it pointing at the failed view when the break is
      // taken.
      id = R.id.article_header_texts;
      ArticleHeaderTexts headerTexts = (ArticleHeaderTexts) ViewBindings.findChildViewById(rootView, id);
      if (headerTexts == null) {
        break missingId;
      }

      id = R.id.template_number;
      TextView templateNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (templateNumber == null) {
        break missingId;
      }

      // The root cast runs after both lookups succeed, so a root of another class throws
      // ClassCastException here.
      return new ArticleHeader0Binding((LKArticleHeader0) rootView, headerTexts, templateNumber);
    }
    // Converts the last attempted ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
