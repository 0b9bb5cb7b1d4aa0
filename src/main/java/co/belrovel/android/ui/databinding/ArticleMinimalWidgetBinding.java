/*
 * Binds the views of the minimal article layout into thirteen typed public fields, among them a
 * Compose host, a constraint Barrier and a PublicationLogoWidget. inflate expands the layout into
 * the caller's parent and passes that parent to bind, which makes the parent the binding's root.
 * bind checks each child id in a fixed order and throws on the first absent one, naming its
 * resource, so the constructor runs only once every field has a view. Several fields take their
 * view from an id that differs from the field name, so the id, not the name, decides which view a
 * field refers to.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import co.belrovel.android.widgets.publications.PublicationLogoWidget;

public final class ArticleMinimalWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Filled from the child with id article_minimal_image_arrow.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView article1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView article2;

  /**
   * Filled from the child with id article_minimal_image_badge.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView article3;

  /**
   * Host for Compose content within this view hierarchy; the binding only locates it and sets no
   * content.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView articleList;

  /**
   * Filled from the child with id article_minimal_text_date.
   */
  @NonNull
  public final TextView articleMinimalTextHeadline;

  /**
   * A ConstraintLayout helper that carries an id like any view, so it is looked up and must be
   * present too.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Filled from the child with id article_minimal_widget_container.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AppCompatImageView imageviewMinimalUi;

  @NonNull
  public final PublicationLogoWidget publicationLogo;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textThemes;

  /**
   * Filled from the child with id article_minimal_widget_summary.
   */
  @NonNull
  public final TextView textWriter;

  @NonNull
  public final TextView textviewMinimalUi;

  private ArticleMinimalWidgetBinding(@NonNull View rootView,
      @NonNull androidx.appcompat.widget.AppCompatImageView article1,
      @NonNull androidx.appcompat.widget.AppCompatImageView article2,
      @NonNull androidx.appcompat.widget.AppCompatImageView article3,
      @NonNull androidx.compose.ui.platform.ComposeView articleList,
      @NonNull TextView articleMinimalTextHeadline, @NonNull Barrier barrier,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatImageView imageviewMinimalUi,
      @NonNull PublicationLogoWidget publicationLogo, @NonNull TextView textDate,
      @NonNull TextView textThemes, @NonNull TextView textWriter,
      @NonNull TextView textviewMinimalUi) {
    this.rootView = rootView;
    this.article1 = article1;
    this.article2 = article2;
    this.article3 = article3;
    this.articleList = articleList;
    this.articleMinimalTextHeadline = articleMinimalTextHeadline;
    this.barrier = barrier;
    this.constraintLayout = constraintLayout;
    this.imageviewMinimalUi = imageviewMinimalUi;
    this.publicationLogo = publicationLogo;
    this.textDate = textDate;
    this.textThemes = textThemes;
    this.textWriter = textWriter;
    this.textviewMinimalUi = textviewMinimalUi;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView is stored as given and never cast, so any View works as long as it contains all
   * thirteen ids. The order of the checks decides which id is reported when several are absent: if
   * both text_date and text_themes are absent, the error names text_date.
   */
  @NonNull
  public static ArticleMinimalWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Keeping id outside the block lets the code after it read the last id tried, because each
    // break leaves id on the one that failed.
    missingId: {
      id = R.id.article_minimal_image_arrow;
      androidx.appcompat.widget.AppCompatImageView article1 = ViewBindings.findChildViewById(rootView, id);
      if (article1 == null) {
        break missingId;
      }

      id = R.id.article2;
      androidx.appcompat.widget.AppCompatImageView article2 = ViewBindings.findChildViewById(rootView, id);
      if (article2 == null) {
        break missingId;
      }

      id = R.id.article_minimal_image_badge;
      androidx.appcompat.widget.AppCompatImageView article3 = ViewBindings.findChildViewById(rootView, id);
      if (article3 == null) {
        break missingId;
      }

      id = R.id.article_list;
      androidx.compose.ui.platform.ComposeView articleList = ViewBindings.findChildViewById(rootView, id);
      if (articleList == null) {
        break missingId;
      }

      id = R.id.article_minimal_text_date;
      TextView articleMinimalTextHeadline = ViewBindings.findChildViewById(rootView, id);
      if (articleMinimalTextHeadline == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.article_minimal_widget_container;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageview_minimal_ui;
      AppCompatImageView imageviewMinimalUi = ViewBindings.findChildViewById(rootView, id);
      if (imageviewMinimalUi == null) {
        break missingId;
      }

      id = R.id.publication_logo;
      // The assignment casts to PublicationLogoWidget, so a plain view under publication_logo
      // would throw ClassCastException.
      PublicationLogoWidget publicationLogo = ViewBindings.findChildViewById(rootView, id);
      if (publicationLogo == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_themes;
      TextView textThemes = ViewBindings.findChildViewById(rootView, id);
      if (textThemes == null) {
        break missingId;
      }

      id = R.id.article_minimal_widget_summary;
      TextView textWriter = ViewBindings.findChildViewById(rootView, id);
      if (textWriter == null) {
        break missingId;
      }

      id = R.id.textview_minimal_ui;
      TextView textviewMinimalUi = ViewBindings.findChildViewById(rootView, id);
      if (textviewMinimalUi == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so every argument is non-null.
      return new ArticleMinimalWidgetBinding(rootView, article1, article2, article3, articleList,
          articleMinimalTextHeadline, barrier, constraintLayout, imageviewMinimalUi,
          publicationLogo, textDate, textThemes, textWriter, textviewMinimalUi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ArticleMinimalWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Run-time guard for a parameter whose @NonNull annotation the language does not enforce.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which is why bind is given parent rather than a
    // separately returned root.
    inflater.inflate(R.layout.layout_article_minimal_widget, parent);
    return bind(parent);
  }
}
