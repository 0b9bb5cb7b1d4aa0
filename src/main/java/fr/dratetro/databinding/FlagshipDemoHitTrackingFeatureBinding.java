/*
 * Gives typed access to a layout with four buttons, item title and description text views, and one
 * further text view. Either inflate overload inflates the layout and calls bind, which checks
 * seven required children in a fixed order and throws naming the first one missing. The root is
 * stored twice, as the private rootLayout behind getRoot and as the public layout field, so both
 * refer to the same view.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FlagshipDemoHitTrackingFeatureBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final TextView vipUserNeeded;
    public final LKButtonNew eventButton;
    public final LKButtonNew itemButton;
    /**
     * Not a child lookup: bind assigns the root view itself here, so it is never null once the
     * binding exists.
     */
    public final ConstraintLayout layout;
    public final TextView itemDescription;
    public final TextView itemTitle;
    public final LKButtonNew pageButton;
    public final LKButtonNew transactionButton;

    private FlagshipDemoHitTrackingFeatureBinding(ConstraintLayout rootLayout, TextView vipUserNeeded, LKButtonNew eventButton, LKButtonNew itemButton, ConstraintLayout layout, TextView itemDescription, TextView itemTitle, LKButtonNew pageButton, LKButtonNew transactionButton) {
        this.rootLayout = rootLayout;
        this.vipUserNeeded = vipUserNeeded;
        this.eventButton = eventButton;
        this.itemButton = itemButton;
        this.layout = layout;
        this.itemDescription = itemDescription;
        this.itemTitle = itemTitle;
        this.pageButton = pageButton;
        this.transactionButton = transactionButton;
    }

    public static FlagshipDemoHitTrackingFeatureBinding bind(View view) {
        // Lookups proceed vip notice, event, item, item description, item title, page,
        // transaction; viewId holds the id being looked up whenever a null stops the chain.
        int viewId = R.id.et_vip_user_needed;
        TextView vipUserNeeded = (TextView) ViewBindings.findChildViewById(view, R.id.et_vip_user_needed);
        if (vipUserNeeded != null) {
            viewId = R.id.event;
            LKButtonNew eventButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.event);
            if (eventButton != null) {
                viewId = R.id.item;
                LKButtonNew itemButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.item);
                if (itemButton != null) {
                    // The root cast sits mid-chain: it runs only after three lookups succeed, and
                    // it throws ClassCastException if the root is not a ConstraintLayout.
                    ConstraintLayout layout = (ConstraintLayout) view;
                    viewId = R.id.item_desc;
                    TextView itemDescription = (TextView) ViewBindings.findChildViewById(view, R.id.item_desc);
                    if (itemDescription != null) {
                        viewId = R.id.item_title;
                        TextView itemTitle = (TextView) ViewBindings.findChildViewById(view, R.id.item_title);
                        if (itemTitle != null) {
                            viewId = R.id.page;
                            LKButtonNew pageButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.page);
                            if (pageButton != null) {
                                viewId = R.id.transaction;
                                LKButtonNew transactionButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.transaction);
                                if (transactionButton != null) {
                                    // layout is passed for both rootLayout and layout, giving one
                                    // view two names.
                                    return new FlagshipDemoHitTrackingFeatureBinding(layout, vipUserNeeded, eventButton, itemButton, layout, itemDescription, itemTitle, pageButton, transactionButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the page button is absent, viewId equals R.id.page and the message ends with
        // that resource name; the transaction lookup never runs.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FlagshipDemoHitTrackingFeatureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    public static FlagshipDemoHitTrackingFeatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView below; calling with attachToParent true and a
        // null parent fails there.
        View view = inflater.inflate(R.layout.flagship_demo_hit_tracking_feature, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
