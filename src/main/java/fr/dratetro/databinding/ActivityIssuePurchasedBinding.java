/*
 * Typed handle on activity_issue_purchased, a RelativeLayout root whose nine required views are a
 * close button, an inner RelativeLayout container, content and button LinearLayouts, a message
 * image, title and subtitle texts, and continue and read buttons. bind checks them in a fixed
 * order and stops at the first one absent, throwing a NullPointerException with its resource name.
 * inflate only loads the layout and delegates to bind.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

public final class ActivityIssuePurchasedBinding implements ViewBinding {
    public final LinearLayout buttonLayout;
    public final ImageView closeButton;
    /**
     * An inner RelativeLayout found by ID, not the root; getRoot() returns rootView.
     */
    public final RelativeLayout container;
    public final LinearLayout contentLayout;
    public final LKButtonNew continueButton;
    public final ImageView messageImage;
    public final LKButtonNew readButton;
    public final LKTextViewNew subtitleTextView;
    public final LKTextViewNew titleTextView;
    private final RelativeLayout rootView;

    /**
     * The constructor parameters put readButton before messageImage, unlike the field list, and
     * bind passes the arguments in this order.
     */
    private ActivityIssuePurchasedBinding(RelativeLayout rootView, LinearLayout buttonLayout, ImageView closeButton, RelativeLayout container, LinearLayout contentLayout, LKButtonNew continueButton, LKButtonNew readButton, ImageView messageImage, LKTextViewNew subtitleTextView, LKTextViewNew titleTextView) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.closeButton = closeButton;
        this.container = container;
        this.contentLayout = contentLayout;
        this.continueButton = continueButton;
        this.readButton = readButton;
        this.messageImage = messageImage;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityIssuePurchasedBinding inflate(LayoutInflater inflater) {
        // With no parent, the returned root is unattached and must be placed by the caller.
        return inflate(inflater, null, false);
    }

    public static ActivityIssuePurchasedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand, so a true attachToParent with a null parent throws
        // at addView.
        View root = inflater.inflate(R.layout.activity_issue_purchased, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityIssuePurchasedBinding bind(View rootView) {
        // id is overwritten just before each lookup, so when the nested checks fall through it
        // names the missing view; if only the read button is absent, for example, the error names
        // issue_purchased_read_button.
        int id = R.id.issue_purchased_button_layout;
        LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (buttonLayout != null) {
            id = R.id.issue_purchased_close_button;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton != null) {
                id = R.id.issue_purchased_container;
                RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = R.id.issue_purchased_content_layout;
                    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = R.id.issue_purchased_continue_button;
                        LKButtonNew continueButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
                        if (continueButton != null) {
                            id = R.id.issue_purchased_read_button;
                            LKButtonNew readButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
                            if (readButton != null) {
                                id = R.id.message_image;
                                ImageView messageImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (messageImage != null) {
                                    id = R.id.subtitle_text_view;
                                    LKTextViewNew subtitleTextView = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleTextView != null) {
                                        // title_text_view is the last check; bind builds the
                                        // binding only when all nine views exist.
                                        id = R.id.title_text_view;
                                        LKTextViewNew titleTextView = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
                                        if (titleTextView != null) {
                                            // The cast of rootView throws ClassCastException if
                                            // the layout's root is not a RelativeLayout.
                                            return new ActivityIssuePurchasedBinding((RelativeLayout) rootView, buttonLayout, closeButton, container, contentLayout, continueButton, readButton, messageImage, subtitleTextView, titleTextView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of any failed check; getResourceName yields the package-qualified
        // name of the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
