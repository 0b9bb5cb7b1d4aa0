/*
 * Binds the article_footer layout, whose root is an LKArticleFooter, and exposes its six children
 * as fields. Callers get an instance from an inflate overload, which inflates the layout and then
 * calls bind, or by calling bind on an existing footer view. bind resolves the children in a fixed
 * order. It either throws a NullPointerException naming the first one not found or passes them all
 * to the private constructor, which only stores them.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.fragments.reader.smart.nativeViews.footer.LKArticleFooter;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleFooterBinding implements ViewBinding {
  /**
   * ArticleHeader1Binding also uses R.id.category. Each binding searches only under its own root,
   * so the shared ID does not mix the two layouts.
   */
  @NonNull
  public final LKTextViewNew category;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RelativeLayout layer;

  @NonNull
  public final ImageView nextBar;

  @NonNull
  public final LKTextViewNew numeroLabel;

  @NonNull
  public final LKTextViewNew titleLabel;

  /**
   * The custom footer root; bind casts the supplied view to this class when it builds the binding.
   */
  @NonNull
  private final LKArticleFooter rootView;

  private ArticleFooterBinding(@NonNull LKArticleFooter rootView, @NonNull LKTextViewNew category,
      @NonNull RelativeLayout content, @NonNull RelativeLayout layer, @NonNull ImageView nextBar,
      @NonNull LKTextViewNew numeroLabel, @NonNull LKTextViewNew titleLabel) {
    this.rootView = rootView;
    this.category = category;
    this.content = content;
    this.layer = layer;
    this.nextBar = nextBar;
    this.numeroLabel = numeroLabel;
    this.titleLabel = titleLabel;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LKArticleFooter getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is left detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout parameters here. Attaching happens below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.article_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFooterBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A break out of this block means a lookup returned null. id then still holds that lookup's
    // ID, because each assignment comes just before its lookup.
    missingId: {
      id = R.id.category;
      LKTextViewNew category = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layer;
      RelativeLayout layer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.next_bar;
      ImageView nextBar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextBar == null) {
        break missingId;
      }

      id = R.id.numero_label;
      LKTextViewNew numeroLabel = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (numeroLabel == null) {
        break missingId;
      }

      id = R.id.title_label;
      LKTextViewNew titleLabel = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root that is not an LKArticleFooter fails
      // this cast with ClassCastException instead of the missing-view message.
      return new ArticleFooterBinding((LKArticleFooter) rootView, category, content, layer, nextBar,
          numeroLabel, titleLabel);
    }
    // The numeric id is turned into its resource name so that the exception text identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
