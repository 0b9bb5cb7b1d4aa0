/*
 * Holds typed references to the six views of the card layout, all found under one root. inflate
 * adds the layout's views straight into the given parent and then binds that parent, so getRoot
 * returns the caller's own container rather than a new view. bind looks up each required child by
 * id in a fixed order and stops at the first one that is absent.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fr.dratetro.R;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardBinding implements ViewBinding {
    /**
     * The view passed to bind; when the binding comes from inflate, this is the parent container
     * itself.
     */
    private final View rootView;

    public final CardView cardView;

    public final ImageView iconView;

    public final MaterialButton positiveButton;

    public final TextView titleView;

    public final MaterialButton negativeButton;

    public final TextView messageView;

    private CardBinding(
            View rootView,
            CardView cardView,
            ImageView iconView,
            MaterialButton positiveButton,
            TextView titleView,
            MaterialButton negativeButton,
            TextView messageView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.iconView = iconView;
        this.positiveButton = positiveButton;
        this.titleView = titleView;
        this.negativeButton = negativeButton;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument LayoutInflater.inflate with a non-null root attaches the inflated views to
     * parent. That is why parent must not be null, and why bind runs on parent rather than on the
     * inflated result.
     */
    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.card, parent);
        return bind(parent);
    }

    /**
     * Each cast throws ClassCastException if a view with that id exists but has another type.
     */
    public static CardBinding bind(View view) {
        // i always holds the id of the latest lookup, so when one returns null the exception names
        // exactly that id. For example, if card_view and card_icon_view are found but
        // card_positive_button is not, the message ends with the resource name of
        // card_positive_button.
        int i = R.id.card_view;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
        if (cardView != null) {
            i = R.id.card_icon_view;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (iconView != null) {
                i = R.id.card_positive_button;
                MaterialButton positiveButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
                if (positiveButton != null) {
                    i = R.id.card_title_view;
                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (titleView != null) {
                        i = R.id.card_negative_button;
                        MaterialButton negativeButton = (MaterialButton) ViewBindings.findChildViewById(view, i);
                        if (negativeButton != null) {
                            i = R.id.card_message_view;
                            TextView messageView = (TextView) ViewBindings.findChildViewById(view, i);
                            if (messageView != null) {
                                return new CardBinding(view, cardView, iconView, positiveButton, titleView, negativeButton, messageView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id held
        // in i into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
