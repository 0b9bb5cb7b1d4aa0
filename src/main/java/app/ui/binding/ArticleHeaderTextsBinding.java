/*
 * Resolves the eight views of the native header-texts layout into non-null fields. inflate puts
 * the layout's views into the caller's parent and passes that parent to bind. bind searches below
 * it for each id in turn and throws at the first one missing, so any binding it returns is
 * complete. The view bind receives is kept as the root, which after inflate is the parent
 * ViewGroup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

/**
 * Binding of or_article_header_texts_native, inflated straight into ArticleHeaderTextsView (its parent is the root): the native article header's rubric tag, surtitle, title, subtitle and the reading-time and author line.
 */
public final class ArticleHeaderTextsBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, so getRoot does not return a view owned by this
   * layout alone.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView articleHeaderTag;

  @NonNull
  public final TextView articleHeaderSurtitle;

  @NonNull
  public final TextView articleHeaderTitle;

  @NonNull
  public final TextView articleHeaderSubtitle;

  @NonNull
  public final ImageView articleHeaderTimeIcon;

  @NonNull
  public final TextView articleHeaderTimeAndAuthor;

  @NonNull
  public final TextView articleHeaderAuthorTextInvisible;

  @NonNull
  public final Group articleHeaderTimeAndAuthorGroup;

  private ArticleHeaderTextsBinding(@NonNull View rootView,
      @NonNull TextView articleHeaderTag,
      @NonNull TextView articleHeaderSurtitle,
      @NonNull TextView articleHeaderTitle,
      @NonNull TextView articleHeaderSubtitle,
      @NonNull ImageView articleHeaderTimeIcon,
      @NonNull TextView articleHeaderTimeAndAuthor,
      @NonNull TextView articleHeaderAuthorTextInvisible,
      @NonNull Group articleHeaderTimeAndAuthorGroup) {
    this.rootView = rootView;
    this.articleHeaderTag = articleHeaderTag;
    this.articleHeaderSurtitle = articleHeaderSurtitle;
    this.articleHeaderTitle = articleHeaderTitle;
    this.articleHeaderSubtitle = articleHeaderSubtitle;
    this.articleHeaderTimeIcon = articleHeaderTimeIcon;
    this.articleHeaderTimeAndAuthor = articleHeaderTimeAndAuthor;
    this.articleHeaderAuthorTextInvisible = articleHeaderAuthorTextInvisible;
    this.articleHeaderTimeAndAuthorGroup = articleHeaderTimeAndAuthorGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeaderTextsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Java callers are not bound by @NonNull, so a null parent is rejected here with the message
    // parent, before inflation would fail less clearly.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent attaches the inflated views to it immediately. Calling inflate twice on one
    // parent leaves two copies, and bind may resolve the ids to the earlier copy.
    inflater.inflate(R.layout.or_article_header_texts_native, parent);
    // bind receives the parent, so every lookup searches the parent's subtree, including any views
    // the parent held before.
    return bind(parent);
  }

  @NonNull
  public static ArticleHeaderTextsBinding bind(@NonNull View rootView) {
    // Each assignment to id comes before its lookup, so a break leaves id naming the view that was
    // not found.
    int id;
    missingId: {
      // The order of these blocks sets which missing view is reported: with both the tag and the
      // title absent, the error names the tag.
      id = R.id.article_header_tag;
      TextView articleHeaderTag = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTag == null) {
        break missingId;
      }

      id = R.id.article_header_surtitle;
      TextView articleHeaderSurtitle = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderSurtitle == null) {
        break missingId;
      }

      id = R.id.article_header_title;
      TextView articleHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTitle == null) {
        break missingId;
      }

      id = R.id.article_header_subtitle;
      TextView articleHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.article_header_time_icon;
      ImageView articleHeaderTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTimeIcon == null) {
        break missingId;
      }

      id = R.id.article_header_time_and_author;
      TextView articleHeaderTimeAndAuthor = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTimeAndAuthor == null) {
        break missingId;
      }

      id = R.id.article_header_author_text_invisible;
      TextView articleHeaderAuthorTextInvisible = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderAuthorTextInvisible == null) {
        break missingId;
      }

      // The Group is a View like the others, so it must also be present; without it, bind throws
      // even if all the texts exist.
      id = R.id.article_header_time_and_author_group;
      Group articleHeaderTimeAndAuthorGroup = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTimeAndAuthorGroup == null) {
        break missingId;
      }

      // Only reachable after all eight finds succeeded, so every @NonNull field of the new binding
      // is set.
      return new ArticleHeaderTextsBinding(rootView, articleHeaderTag, articleHeaderSurtitle, articleHeaderTitle, articleHeaderSubtitle, articleHeaderTimeIcon, articleHeaderTimeAndAuthor, articleHeaderAuthorTextInvisible, articleHeaderTimeAndAuthorGroup);
    }
    // The message contains the resource name, for example package:id/article_header_subtitle when
    // the subtitle is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
