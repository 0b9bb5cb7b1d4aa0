/*
 * Looks up the category view and three LKTextViewNew text views under a given root and keeps them
 * in final fields. Unlike the other bindings, the root is an ordinary View that is never cast, and
 * the root is whatever view bind receives. inflate adds the layout's children into the caller's
 * parent and then binds that same parent, so there is no variant without a parent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import fr.dratetro.R;
import fr.dratetro.fragments.reader.smart.nativeViews.header.CategoryHeaderTextView;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleHeaderTextsBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final CategoryHeaderTextView category;

  @NonNull
  public final LKTextViewNew subTitle;

  @NonNull
  public final LKTextViewNew supTitle;

  @NonNull
  public final LKTextViewNew title;

  private ArticleHeaderTextsBinding(@NonNull View root,
      @NonNull CategoryHeaderTextView category, @NonNull LKTextViewNew subTitle,
      @NonNull LKTextViewNew supTitle, @NonNull LKTextViewNew title) {
    this.root = root;
    this.category = category;
    this.subTitle = subTitle;
    this.supTitle = supTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  // The layout is merged into the given parent, which becomes the bound root.
  @NonNull
  public static ArticleHeaderTextsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check enforces the @NonNull annotation at run time. A null parent fails here
    // with the message "parent" instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the inflated children end up inside parent,
    // and bind finds them by searching under it.
    inflater.inflate(R.layout.article_header_texts, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleHeaderTextsBinding bind(@NonNull View rootView) {
    int id;
    // The order category, sub_title, sup_title, title decides which id is reported when more than
    // one view is missing; only the first is named.
    missingId: {
      id = R.id.category;
      CategoryHeaderTextView category = (CategoryHeaderTextView) ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.sub_title;
      LKTextViewNew subTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.sup_title;
      LKTextViewNew supTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (supTitle == null) {
        break missingId;
      }

      id = R.id.title;
      LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ArticleHeaderTextsBinding(rootView, category, subTitle, supTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
