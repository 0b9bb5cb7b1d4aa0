/*
 * Binds the view_feed_footer_info layout: a RelativeLayout root holding a first_line
 * RelativeLayout, a book ImageView, two LKTextViews for page number and release date, and an
 * LKButtonNew. The inflate overloads create the tree and pass it to bind. bind checks the five
 * children in order and builds the binding only when all are present.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewFeedFooterInfoBinding implements ViewBinding {
    public final ImageView bookIcon;
    public final RelativeLayout firstLine;
    public final LKTextView pageNumber;
    public final LKTextView releaseDate;
    private final RelativeLayout rootLayout;
    public final LKButtonNew showButton;

    private ViewFeedFooterInfoBinding(RelativeLayout rootLayout, RelativeLayout firstLine, ImageView bookIcon, LKTextView pageNumber, LKTextView releaseDate, LKButtonNew showButton) {
        this.rootLayout = rootLayout;
        this.firstLine = firstLine;
        this.bookIcon = bookIcon;
        this.pageNumber = pageNumber;
        this.releaseDate = releaseDate;
        this.showButton = showButton;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }

    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    public static ViewFeedFooterInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ViewFeedFooterInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here. When attaching is asked for, it is done by
        // addView, which needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.view_feed_footer_info, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ViewFeedFooterInfoBinding bind(View view) {
        // i is moved to each ID before its lookup, so when the chain stops at a null, the message
        // names that view. Example: first_line, icon_book and page_number are found but
        // release_date is missing, so the exception names release_date.
        int i = R.id.first_line;
        RelativeLayout firstLine = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.first_line);
        if (firstLine != null) {
            i = R.id.icon_book;
            ImageView bookIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_book);
            if (bookIcon != null) {
                i = R.id.page_number;
                LKTextView pageNumber = (LKTextView) ViewBindings.findChildViewById(view, R.id.page_number);
                if (pageNumber != null) {
                    i = R.id.release_date;
                    LKTextView releaseDate = (LKTextView) ViewBindings.findChildViewById(view, R.id.release_date);
                    if (releaseDate != null) {
                        i = R.id.show_button;
                        LKButtonNew showButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.show_button);
                        if (showButton != null) {
                            // The root is cast to RelativeLayout only here, after all five
                            // children were found. So a wrong root type surfaces as
                            // ClassCastException, not as a missing-view message.
                            return new ViewFeedFooterInfoBinding((RelativeLayout) view, firstLine, bookIcon, pageNumber, releaseDate, showButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
