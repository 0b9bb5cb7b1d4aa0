/*
 * Binds the full card layout's eight views: the article image and its background, a publication
 * logo widget, the title, the date, and the bookmark, menu and audio controls. inflate adds the
 * layout to the caller's parent and binds that parent as the root. bind checks the ids one after
 * another and throws a NullPointerException naming the first absent one, so every field of a built
 * binding refers to a present view.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import co.belrovel.android.widgets.publications.PublicationLogoWidget;

public final class FullCardWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final ImageView articleImageBackground;

  @NonNull
  public final PublicationLogoWidget articlePublicationLogo;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final ImageView bookmarkButton;

  /**
   * Typed AppCompatImageButton, so the view under menu_button must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton menuButton;

  /**
   * Filled from the child with id full_card_text_date.
   */
  @NonNull
  public final TextView textDate;

  @NonNull
  public final ImageView articleAudioButton;

  private FullCardWidgetBinding(@NonNull View rootView, @NonNull ImageView articleImage,
      @NonNull ImageView articleImageBackground,
      @NonNull PublicationLogoWidget articlePublicationLogo, @NonNull TextView articleTitle,
      @NonNull ImageView bookmarkButton, @NonNull AppCompatImageButton menuButton,
      @NonNull TextView textDate, @NonNull ImageView articleAudioButton) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.articleImageBackground = articleImageBackground;
    this.articlePublicationLogo = articlePublicationLogo;
    this.articleTitle = articleTitle;
    this.bookmarkButton = bookmarkButton;
    this.menuButton = menuButton;
    this.textDate = textDate;
    this.articleAudioButton = articleAudioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView is kept as given; only its children are checked, in the order they are passed to the
   * constructor.
   */
  @NonNull
  public static FullCardWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The order of the checks fixes which id is reported: if both article_title and menu_button
    // are absent, the block breaks at article_title first.
    missingId: {
      id = R.id.article_image;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.article_image_background;
      ImageView articleImageBackground = ViewBindings.findChildViewById(rootView, id);
      if (articleImageBackground == null) {
        break missingId;
      }

      id = R.id.article_publication_logo;
      // The assignment casts to PublicationLogoWidget, so another view class under this id throws
      // ClassCastException rather than the missing-view message.
      PublicationLogoWidget articlePublicationLogo = ViewBindings.findChildViewById(rootView, id);
      if (articlePublicationLogo == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.bookmark_button;
      ImageView bookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = R.id.menu_button;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.full_card_text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.article_audio_button;
      ImageView articleAudioButton = ViewBindings.findChildViewById(rootView, id);
      if (articleAudioButton == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new FullCardWidgetBinding(rootView, articleImage, articleImageBackground,
          articlePublicationLogo, articleTitle, bookmarkButton, menuButton, textDate,
          articleAudioButton);
    }
    // Names the failing resource rather than giving the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FullCardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against null despite the annotation, which is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates and attaches to parent; bind then searches parent.
    inflater.inflate(R.layout.layout_full_card_widget, parent);
    return bind(parent);
  }
}
