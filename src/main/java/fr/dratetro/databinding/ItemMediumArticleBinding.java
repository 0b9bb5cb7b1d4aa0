/*
 * Holds typed references to the views of the item_medium_article layout so callers can reach them
 * without repeated lookups. Either inflate method builds the layout and passes its root to bind.
 * bind looks up eleven child views by ID in a fixed order and returns a binding only when all of
 * them are found. Otherwise it throws, naming the first missing ID. getRoot returns the CardView
 * root.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.favoriteArticleButton.LKFavoritesArticleButton;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMediumArticleBinding implements ViewBinding {
    public final LKTextViewNew authorName;
    /**
     * Private root field. bind passes the same CardView for both this field and the public
     * articleCard, so they always refer to one object.
     */
    private final CardView cardView;
    public final CardView articleCard;
    public final View descriptionSeparator;
    public final LKTextViewNew description;
    public final LKImageView image;
    public final LKImageView logoImage;
    public final RelativeLayout logoLayout;
    public final LKTextViewNew publicationDate;
    public final LKTextViewNew readingTime;
    public final LKFavoritesArticleButton saveButton;
    public final LKTextViewNew title;
    public final LinearLayout titlesLayout;

    /**
     * Arguments are positional and five of them share the type LKTextViewNew (authorName,
     * description, publicationDate, readingTime, title), so swapping two of them still compiles
     * but wires the wrong view to a field.
     */
    private ItemMediumArticleBinding(CardView cardView, LKTextViewNew authorName, CardView articleCard, View descriptionSeparator, LKTextViewNew description, LKImageView image, LKImageView logoImage, RelativeLayout logoLayout, LKTextViewNew publicationDate, LKTextViewNew readingTime, LKFavoritesArticleButton saveButton, LKTextViewNew title, LinearLayout titlesLayout) {
        this.cardView = cardView;
        this.authorName = authorName;
        this.articleCard = articleCard;
        this.descriptionSeparator = descriptionSeparator;
        this.description = description;
        this.image = image;
        this.logoImage = logoImage;
        this.logoLayout = logoLayout;
        this.publicationDate = publicationDate;
        this.readingTime = readingTime;
        this.saveButton = saveButton;
        this.title = title;
        this.titlesLayout = titlesLayout;
    }

    /**
     * Each lookup is nested inside the previous null check, so the first absent ID ends the chain.
     * missingId is updated before each lookup so the exception names the view that failed. For
     * example, if every view through saveButton is found but the title view is absent, missingId
     * holds item_medium_article_title when the throw is reached.
     */
    public static ItemMediumArticleBinding bind(View view) {
        int missingId = R.id.item_medium_article_author_name;
        LKTextViewNew authorName = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.item_medium_article_author_name);
        if (authorName != null) {
            // The root is cast only after the author-name view is found. A root that is not a
            // CardView fails here with ClassCastException instead of reaching the
            // NullPointerException below.
            CardView cardView = (CardView) view;
            missingId = R.id.item_medium_article_desc_separator;
            View descriptionSeparator = ViewBindings.findChildViewById(view, R.id.item_medium_article_desc_separator);
            if (descriptionSeparator != null) {
                missingId = R.id.item_medium_article_description;
                LKTextViewNew description = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.item_medium_article_description);
                if (description != null) {
                    missingId = R.id.item_medium_article_image;
                    LKImageView image = (LKImageView) ViewBindings.findChildViewById(view, R.id.item_medium_article_image);
                    if (image != null) {
                        missingId = R.id.item_medium_article_logo_image;
                        LKImageView logoImage = (LKImageView) ViewBindings.findChildViewById(view, R.id.item_medium_article_logo_image);
                        if (logoImage != null) {
                            missingId = R.id.item_medium_article_logo_layout;
                            RelativeLayout logoLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.item_medium_article_logo_layout);
                            if (logoLayout != null) {
                                missingId = R.id.item_medium_article_publication_date;
                                LKTextViewNew publicationDate = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.item_medium_article_publication_date);
                                if (publicationDate != null) {
                                    missingId = R.id.item_medium_article_reading_time;
                                    LKTextViewNew readingTime = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.item_medium_article_reading_time);
                                    if (readingTime != null) {
                                        missingId = R.id.item_medium_article_save_button;
                                        LKFavoritesArticleButton saveButton = (LKFavoritesArticleButton) ViewBindings.findChildViewById(view, R.id.item_medium_article_save_button);
                                        if (saveButton != null) {
                                            missingId = R.id.item_medium_article_title;
                                            LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.item_medium_article_title);
                                            if (title != null) {
                                                missingId = R.id.item_medium_article_titles_layout;
                                                LinearLayout titlesLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.item_medium_article_titles_layout);
                                                if (titlesLayout != null) {
                                                    // The root is passed twice, once as the private root
                                                    // and once as articleCard.
                                                    return new ItemMediumArticleBinding(cardView, authorName, cardView, descriptionSeparator, description, image, logoImage, logoLayout, publicationDate, readingTime, saveButton, title, titlesLayout);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int ID into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * With a null parent, LayoutInflater does not apply the root's layout_ attributes from the
     * XML, and the view is left unattached for the caller to add.
     */
    public static ItemMediumArticleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public CardView getRoot() {
        return this.cardView;
    }

    public static ItemMediumArticleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the new root rather than the
        // parent, which bind needs. The parent is still passed so that layout params for the root
        // are generated from it.
        View root = layoutInflater.inflate(R.layout.item_medium_article, viewGroup, false);
        if (attachToParent) {
            // This manual add replaces attachToRoot. viewGroup must be non-null when
            // attachToParent is true, or addView throws.
            viewGroup.addView(root);
        }
        // bind runs after the add, so if a child is missing, the root has already been attached to
        // the parent when the exception is thrown.
        return bind(root);
    }
}
