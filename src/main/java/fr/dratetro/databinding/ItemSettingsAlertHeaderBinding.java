/*
 * Binds the three children of the item_settings_alert_header layout: two image views named for
 * mail and phone, and a title text view, under a ConstraintLayout root. inflate creates the view
 * and passes it to bind. bind returns an instance only after finding every child, so all public
 * fields are non-null.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsAlertHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView mailImage;
    public final ImageView phoneImage;
    public final LKTextViewNew title;

    private ItemSettingsAlertHeaderBinding(ConstraintLayout rootView, ImageView mailImage, ImageView phoneImage, LKTextViewNew title) {
        this.rootView = rootView;
        this.mailImage = mailImage;
        this.phoneImage = phoneImage;
        this.title = title;
    }

    @Override
    public View getRoot() {
        // Returns the same object as getRootView, typed as a plain View to satisfy the ViewBinding
        // interface.
        return getRootView();
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * Lookups run mail image, phone image, then title, and i is updated before each one, so the
     * exception reports the first ID that is not found. Once one is missing, the later IDs are not
     * checked.
     */
    public static ItemSettingsAlertHeaderBinding bind(View view) {
        int i = R.id.settings_alert_header_mail_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.settings_alert_header_mail_image);
        if (imageView != null) {
            i = R.id.settings_alert_header_phone_image;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.settings_alert_header_phone_image);
            if (imageView2 != null) {
                i = R.id.settings_alert_header_title;
                LKTextViewNew lKTextViewNew = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.settings_alert_header_title);
                if (lKTextViewNew != null) {
                    return new ItemSettingsAlertHeaderBinding((ConstraintLayout) view, imageView, imageView2, lKTextViewNew);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ItemSettingsAlertHeaderBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and does not attach, so the caller adds the returned root to a
        // container itself.
        return ItemSettingsAlertHeaderBinding.inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup supplies layout params only. With attachToParent true it must be non-null, since the view is
     * then added to it.
     */
    public static ItemSettingsAlertHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.item_settings_alert_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return ItemSettingsAlertHeaderBinding.bind(view);
    }
}
