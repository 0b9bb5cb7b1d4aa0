/*
 * Holds typed references to the child views of the item_settings_alert layout: a title, a
 * description, mail and phone checkboxes and a separator under a ConstraintLayout root. Callers
 * get an instance from inflate, which inflates the layout and hands the new root to bind, or they
 * call bind directly on a view that is already inflated. bind looks up each child by ID in a fixed
 * order and builds the object only when all five are found, so every public field of a returned
 * instance is non-null.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsAlertBinding implements ViewBinding {
    /**
     * Kept private; getRoot and getRootView both return this same ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final LKTextViewNew description;
    public final AppCompatCheckBox mailCheckbox;
    public final AppCompatCheckBox phoneCheckbox;
    public final View separator;
    public final LKTextViewNew title;

    private ItemSettingsAlertBinding(ConstraintLayout rootView, LKTextViewNew description, AppCompatCheckBox mailCheckbox, AppCompatCheckBox phoneCheckbox, View separator, LKTextViewNew title) {
        this.rootView = rootView;
        this.description = description;
        this.mailCheckbox = mailCheckbox;
        this.phoneCheckbox = phoneCheckbox;
        this.separator = separator;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return getRootView();
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * Each lookup first stores its ID in i, so when a lookup returns null the exception names
     * exactly that view. For example, a missing phone checkbox stops the chain with i equal to
     * R.id.settings_alert_phone_checkbox, and later IDs are not checked. The root itself is cast
     * to ConstraintLayout, so a layout with another root type fails with a ClassCastException
     * rather than this message.
     */
    public static ItemSettingsAlertBinding bind(View view) {
        int i = R.id.settings_alert_desc;
        LKTextViewNew lKTextViewNew = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.settings_alert_desc);
        if (lKTextViewNew != null) {
            i = R.id.settings_alert_mail_checkbox;
            AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.settings_alert_mail_checkbox);
            if (appCompatCheckBox != null) {
                i = R.id.settings_alert_phone_checkbox;
                AppCompatCheckBox appCompatCheckBox2 = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.settings_alert_phone_checkbox);
                if (appCompatCheckBox2 != null) {
                    i = R.id.settings_alert_separator;
                    View view2 = ViewBindings.findChildViewById(view, R.id.settings_alert_separator);
                    if (view2 != null) {
                        i = R.id.settings_alert_title;
                        LKTextViewNew lKTextViewNew2 = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.settings_alert_title);
                        if (lKTextViewNew2 != null) {
                            return new ItemSettingsAlertBinding((ConstraintLayout) view, lKTextViewNew, appCompatCheckBox, appCompatCheckBox2, view2, lKTextViewNew2);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ItemSettingsAlertBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root's layout params are not resolved against any container, and
        // nothing is attached.
        return ItemSettingsAlertBinding.inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed to inflate only for its layout params; attaching is left to addView.
     * When attachToParent is true, viewGroup must be non-null.
     */
    public static ItemSettingsAlertBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_settings_alert, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ItemSettingsAlertBinding.bind(view);
    }
}
