/*
 * Binds the purchase options screen, giving typed access to its controls. These are a toolbar, a
 * cover image inside a card container, issue number and title text, a button container, the
 * read-full, free, card and credits buttons, and a horizontal guideline. inflate creates the view,
 * and bind looks up eleven required children in order, returning a binding only when every one is
 * found. A null at any step skips the rest and throws a NullPointerException that names the
 * missing child's resource.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentPurchaseOptionsBinding implements ViewBinding {
    /**
     * Set from the view passed to bind and never replaced, since all fields are final.
     */
    private final ConstraintLayout rootLayout;
    /**
     * A Guideline is a ConstraintLayout positioning helper; it is still required here, so a layout
     * without guideline_horizontal cannot be bound.
     */
    public final Guideline horizontalGuideline;
    public final LKButtonNew readFullButton;
    public final LinearLayout buttonsContainer;
    public final LKTextViewNew buyIssueTitle;
    public final LKButtonNew buyWithCardButton;
    public final LKButtonNew buyWithCreditsButton;
    public final CardView coverContainer;
    public final LKImageView coverImage;
    public final LKButtonNew freeButton;
    public final LKTextViewNew issueNumber;
    public final Toolbar toolbar;

    private FragmentPurchaseOptionsBinding(ConstraintLayout rootLayout, Guideline horizontalGuideline, LKButtonNew readFullButton, LinearLayout buttonsContainer, LKTextViewNew buyIssueTitle, LKButtonNew buyWithCardButton, LKButtonNew buyWithCreditsButton, CardView coverContainer, LKImageView coverImage, LKButtonNew freeButton, LKTextViewNew issueNumber, Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.horizontalGuideline = horizontalGuideline;
        this.readFullButton = readFullButton;
        this.buttonsContainer = buttonsContainer;
        this.buyIssueTitle = buyIssueTitle;
        this.buyWithCardButton = buyWithCardButton;
        this.buyWithCreditsButton = buyWithCreditsButton;
        this.coverContainer = coverContainer;
        this.coverImage = coverImage;
        this.freeButton = freeButton;
        this.issueNumber = issueNumber;
        this.toolbar = toolbar;
    }

    public static FragmentPurchaseOptionsBinding bind(View view) {
        // Lookup order: guideline, read-full button, buttons container, buy-issue title, card
        // button, credits button, cover container, cover image, free button, issue number,
        // toolbar. viewId is reassigned before every lookup, so it names the view being searched
        // when the chain breaks.
        int viewId = R.id.guideline_horizontal;
        Guideline horizontalGuideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline_horizontal);
        if (horizontalGuideline != null) {
            viewId = R.id.issue_btn_read_full;
            LKButtonNew readFullButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.issue_btn_read_full);
            if (readFullButton != null) {
                viewId = R.id.purchase_options_buttons_container;
                LinearLayout buttonsContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.purchase_options_buttons_container);
                if (buttonsContainer != null) {
                    viewId = R.id.purchase_options_buy_issue_title;
                    LKTextViewNew buyIssueTitle = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.purchase_options_buy_issue_title);
                    if (buyIssueTitle != null) {
                        viewId = R.id.purchase_options_buy_with_card;
                        LKButtonNew buyWithCardButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.purchase_options_buy_with_card);
                        if (buyWithCardButton != null) {
                            viewId = R.id.purchase_options_buy_with_credits_button;
                            LKButtonNew buyWithCreditsButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.purchase_options_buy_with_credits_button);
                            if (buyWithCreditsButton != null) {
                                viewId = R.id.purchase_options_cover_container;
                                CardView coverContainer = (CardView) ViewBindings.findChildViewById(view, R.id.purchase_options_cover_container);
                                if (coverContainer != null) {
                                    viewId = R.id.purchase_options_cover_image_view;
                                    // Each cast assumes the layout declares that class for the id;
                                    // a view of another type throws ClassCastException rather than
                                    // the missing-view error below.
                                    LKImageView coverImage = (LKImageView) ViewBindings.findChildViewById(view, R.id.purchase_options_cover_image_view);
                                    if (coverImage != null) {
                                        viewId = R.id.purchase_options_free_button;
                                        LKButtonNew freeButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.purchase_options_free_button);
                                        if (freeButton != null) {
                                            viewId = R.id.purchase_options_issue_number;
                                            LKTextViewNew issueNumber = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.purchase_options_issue_number);
                                            if (issueNumber != null) {
                                                viewId = R.id.purchase_options_toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.purchase_options_toolbar);
                                                if (toolbar != null) {
                                                    // All eleven children were found; the root is cast
                                                    // to ConstraintLayout only now, so a root of another
                                                    // type fails after every lookup has run.
                                                    return new FragmentPurchaseOptionsBinding((ConstraintLayout) view, horizontalGuideline, readFullButton, buttonsContainer, buyIssueTitle, buyWithCardButton, buyWithCreditsButton, coverContainer, coverImage, freeButton, issueNumber, toolbar);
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
        // Example: if the credits button is missing, five lookups succeed and viewId is
        // R.id.purchase_options_buy_with_credits_button. The thrown message ends with that id's
        // resource name, and the cover, free, number and toolbar lookups are skipped.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Convenience overload with no parent, so no layout params are derived and nothing is
     * attached.
     */
    public static FragmentPurchaseOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        // Returns the ConstraintLayout root widened to View, as ViewBinding requires.
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    public static FragmentPurchaseOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The attach argument to the inflater is always false; when attachToParent is true, the
        // view is added explicitly and then bound, so parent must be non-null in that case.
        View view = inflater.inflate(R.layout.fragment_purchase_options, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
