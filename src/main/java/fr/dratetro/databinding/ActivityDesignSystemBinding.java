/*
 * Typed handle on activity_design_system, a ScrollView root that holds two floating edit texts, a
 * validate button, primary and secondary buttons, a show-issue-purchased button and a publication
 * title checkbox. Unlike the root, rootLayout is a LinearLayout found by its own ID. bind looks
 * the eight views up in a fixed order and throws a NullPointerException naming the first one
 * missing; inflate only loads the layout and delegates to bind.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKCheckBoxNew;
import fr.dratetro.utils.LKFloatingEditText;

public final class ActivityDesignSystemBinding implements ViewBinding {
    public final LKFloatingEditText floatingEditText1;
    public final LKFloatingEditText floatingEditText2;
    public final LKButtonNew primaryButton;
    /**
     * Obtained by an ID lookup under the root rather than by casting the root.
     */
    public final LinearLayout rootLayout;
    private final ScrollView rootView;
    public final LKButtonNew secondaryButton;
    public final LKButtonNew showIssuePurchasedButton;
    public final LKCheckBoxNew publicationTitleCheck;
    public final LKButtonNew validateButton;

    /**
     * Parameter order differs from the order of the field declarations, and bind's call follows
     * this parameter order, so any reordering must keep the two in step.
     */
    private ActivityDesignSystemBinding(ScrollView rootView, LKFloatingEditText floatingEditText1, LKFloatingEditText floatingEditText2, LKButtonNew validateButton, LKButtonNew primaryButton, LinearLayout rootLayout, LKButtonNew secondaryButton, LKButtonNew showIssuePurchasedButton, LKCheckBoxNew publicationTitleCheck) {
        this.rootView = rootView;
        this.floatingEditText1 = floatingEditText1;
        this.floatingEditText2 = floatingEditText2;
        this.validateButton = validateButton;
        this.primaryButton = primaryButton;
        this.rootLayout = rootLayout;
        this.secondaryButton = secondaryButton;
        this.showIssuePurchasedButton = showIssuePurchasedButton;
        this.publicationTitleCheck = publicationTitleCheck;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static ActivityDesignSystemBinding inflate(LayoutInflater inflater) {
        // Leaves the root unattached; the caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static ActivityDesignSystemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false and attached by addView below, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_design_system, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityDesignSystemBinding bind(View rootView) {
        // The lookups are nested so that each runs only if the previous one succeeded; this order
        // decides which missing ID is reported when several views are absent.
        int id = R.id.design_system_floating_edit_text_1;
        LKFloatingEditText floatingEditText1 = (LKFloatingEditText) ViewBindings.findChildViewById(rootView, id);
        if (floatingEditText1 != null) {
            int id2 = R.id.design_system_floating_edit_text_2;
            LKFloatingEditText floatingEditText2 = (LKFloatingEditText) ViewBindings.findChildViewById(rootView, id2);
            if (floatingEditText2 != null) {
                int id3 = R.id.design_system_floating_edit_text_validate_button;
                LKButtonNew validateButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id3);
                if (validateButton != null) {
                    int id4 = R.id.design_system_primary_button;
                    LKButtonNew primaryButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id4);
                    if (primaryButton != null) {
                        // From here on id4 is reused for every later lookup, so it holds the most
                        // recent ID tried.
                        id4 = R.id.design_system_root_layout;
                        LinearLayout rootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id4);
                        if (rootLayout != null) {
                            id4 = R.id.design_system_secondary_button;
                            LKButtonNew secondaryButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id4);
                            if (secondaryButton != null) {
                                id4 = R.id.design_system_show_issue_purchased;
                                LKButtonNew showIssuePurchasedButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id4);
                                if (showIssuePurchasedButton != null) {
                                    id4 = R.id.publication_title_check;
                                    LKCheckBoxNew publicationTitleCheck = (LKCheckBoxNew) ViewBindings.findChildViewById(rootView, id4);
                                    if (publicationTitleCheck != null) {
                                        return new ActivityDesignSystemBinding((ScrollView) rootView, floatingEditText1, floatingEditText2, validateButton, primaryButton, rootLayout, secondaryButton, showIssuePurchasedButton, publicationTitleCheck);
                                    }
                                    // Every failure branch copies the ID that just missed into id;
                                    // a missing publication_title_check, for example, reports that
                                    // name even when all earlier views exist.
                                    id = id4;
                                } else {
                                    id = id4;
                                }
                            } else {
                                id = id4;
                            }
                        } else {
                            id = id4;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Reachable only after a failed lookup; a root that is not a ScrollView instead fails at
        // the cast on the success path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
