/*
 * Binds a layout whose ConstraintLayout root holds one required header-texts view, the only child
 * it exposes.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdarix.onereader.feature.article.view.ArticleHeaderTextsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class ArticleHeaderTextsOnlyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArticleHeaderTextsView headerTexts;

  private ArticleHeaderTextsOnlyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleHeaderTextsView headerTexts) {
    this.rootView = rootView;
    this.headerTexts = headerTexts;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeaderTextsOnlyBinding bind(@NonNull View rootView) {
    // With a single id to check, the labeled-block pattern is not needed: a null lookup throws
    // straight away with that id's resource name.
    int id = R.id.header_texts;
    ArticleHeaderTextsView headerTexts = ViewBindings.findChildViewById(rootView, id);
    if (headerTexts == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast comes after the lookup, so a missing child is reported before a root of the
    // wrong type.
    return new ArticleHeaderTextsOnlyBinding((ConstraintLayout) rootView, headerTexts);
  }

}
