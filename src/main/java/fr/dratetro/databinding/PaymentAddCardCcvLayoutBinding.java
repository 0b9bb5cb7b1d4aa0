/*
 * Binds the payment_add_card_ccv_layout layout, a ConstraintLayout with a CardView, title and
 * value text views, a type icon, and two plain views named black and grey. bind must find every
 * child before the private constructor runs, so no field of an instance is null. The root is
 * exposed both as rootView and as container, which are two names for one view.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PaymentAddCardCcvLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final CardView cardView;
    public final ConstraintLayout container;
    /**
     * blackView and greyView are bare View references; the binding sets nothing on them.
     */
    public final View blackView;
    public final View greyView;
    public final LKTextViewNew titleText;
    public final LKTextViewNew valueText;
    public final ImageView typeIcon;

    /**
     * The parameter order is titleText, valueText, typeIcon, cardView, container, blackView,
     * greyView. It matches the call in bind but not the field declarations, so reordering either
     * side would swap same-typed views, such as the two text views or the two plain views, without
     * a compile error.
     */
    private PaymentAddCardCcvLayoutBinding(ConstraintLayout rootView, LKTextViewNew titleText, LKTextViewNew valueText, ImageView typeIcon, CardView cardView, ConstraintLayout container, View blackView, View greyView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.valueText = valueText;
        this.typeIcon = typeIcon;
        this.cardView = cardView;
        this.container = container;
        this.blackView = blackView;
        this.greyView = greyView;
    }

    @Override
    public View getRoot() {
        return getRootView();
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * Six lookups run title, value, icon, card view, black view, then grey view. i tracks the
     * current ID, so a missing grey view, for example, yields the resource name of R.id.view_grey
     * in the message. The root is cast to ConstraintLayout only after the card view is found.
     */
    public static PaymentAddCardCcvLayoutBinding bind(View view) {
        int i = R.id.card_textview_ccv_title;
        LKTextViewNew lKTextViewNew = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.card_textview_ccv_title);
        if (lKTextViewNew != null) {
            i = R.id.card_textview_cvv_value;
            LKTextViewNew lKTextViewNew2 = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.card_textview_cvv_value);
            if (lKTextViewNew2 != null) {
                i = R.id.card_type_icon_cvv;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.card_type_icon_cvv);
                if (imageView != null) {
                    i = R.id.cardView_cvv;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.cardView_cvv);
                    if (cardView != null) {
                        // The root view is also exposed as the container
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        i = R.id.view_black;
                        View view2 = ViewBindings.findChildViewById(view, R.id.view_black);
                        if (view2 != null) {
                            i = R.id.view_grey;
                            View view3 = ViewBindings.findChildViewById(view, R.id.view_grey);
                            if (view3 != null) {
                                // constraintLayout fills both the rootView and container
                                // parameters.
                                return new PaymentAddCardCcvLayoutBinding(constraintLayout, lKTextViewNew, lKTextViewNew2, imageView, cardView, constraintLayout, view2, view3);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PaymentAddCardCcvLayoutBinding inflate(LayoutInflater layoutInflater) {
        return PaymentAddCardCcvLayoutBinding.inflate(layoutInflater, null, false);
    }

    /**
     * The parent supplies layout params only. With attachToParent true the view is added to viewGroup, which
     * must then be non-null.
     */
    public static PaymentAddCardCcvLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.payment_add_card_ccv_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return PaymentAddCardCcvLayoutBinding.bind(view);
    }
}
