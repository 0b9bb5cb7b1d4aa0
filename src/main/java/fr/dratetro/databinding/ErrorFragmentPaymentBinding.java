/*
 * Binds the payment error screen layout: close and retry buttons, an illustration, a title, a
 * subtitle and an inner content container. inflate builds the view tree, and bind resolves six
 * required children in a fixed order, returning a binding only when all are present. A missing
 * child stops the chain and throws with that child's resource name, so callers never receive a
 * binding with null fields.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ErrorFragmentPaymentBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;
    public final ImageView closeButton;
    public final ConstraintLayout contentContainer;
    public final ImageView illustration;
    public final LKTextViewNew subtitle;
    public final LKTextViewNew title;
    public final LKButtonNew retryButton;

    private ErrorFragmentPaymentBinding(ConstraintLayout rootLayout, ImageView closeButton, ConstraintLayout contentContainer, ImageView illustration, LKTextViewNew subtitle, LKTextViewNew title, LKButtonNew retryButton) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.contentContainer = contentContainer;
        this.illustration = illustration;
        this.subtitle = subtitle;
        this.title = title;
        this.retryButton = retryButton;
    }

    public static ErrorFragmentPaymentBinding bind(View view) {
        // Order of checks: close button, content container, illustration, subtitle, title, retry
        // button. viewId is set before each lookup, so if the illustration is missing the message
        // names imageView2 and the remaining three are not searched.
        int viewId = R.id.close_button;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.close_button);
        if (closeButton != null) {
            viewId = R.id.constraintLayout3;
            ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout3);
            if (contentContainer != null) {
                viewId = R.id.imageView2;
                ImageView illustration = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView2);
                if (illustration != null) {
                    viewId = R.id.payment_error_subtitle;
                    LKTextViewNew subtitle = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.payment_error_subtitle);
                    if (subtitle != null) {
                        viewId = R.id.payment_error_title;
                        LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.payment_error_title);
                        if (title != null) {
                            viewId = R.id.retry_button;
                            LKButtonNew retryButton = (LKButtonNew) ViewBindings.findChildViewById(view, R.id.retry_button);
                            if (retryButton != null) {
                                return new ErrorFragmentPaymentBinding((ConstraintLayout) view, closeButton, contentContainer, illustration, subtitle, title, retryButton);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup; viewId then holds the id of that lookup, not of the
        // last one in the chain.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    public static ErrorFragmentPaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Satisfies ViewBinding by returning the root typed as a plain View.
     */
    public View getRoot() {
        return getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    public static ErrorFragmentPaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching, when asked for, is done
        // explicitly below.
        View view = inflater.inflate(R.layout.error_fragment_payment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
