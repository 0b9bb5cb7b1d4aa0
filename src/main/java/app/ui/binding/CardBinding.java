package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;

import com.google.android.material.button.MaterialButton;

import m6.a_2;
import m6.b_2;

/**
 * The card's children are inflated into a caller-supplied parent. The root is that parent, which
 * is why it is typed only as View.
 */
public final class CardBinding implements a_2 {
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

    /**
     * The two-argument inflate attaches to the parent, and bind then searches the parent. A null
     * parent throws before inflating.
     */
    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.card, parent);
        return bind(parent);
    }

    /**
     * All six children are required and are checked in order from cardView to messageView. The
     * root is never cast, so any View type is accepted.
     */
    public static CardBinding bind(View view) {
        int i = ResourceIds.cardView;
        CardView cardView = (CardView) b_2.a(view, i);
        if (cardView != null) {
            i = ResourceIds.cardIconView;
            ImageView iconView = (ImageView) b_2.a(view, i);
            if (iconView != null) {
                i = ResourceIds.cardPositiveButton;
                MaterialButton positiveButton = (MaterialButton) b_2.a(view, i);
                if (positiveButton != null) {
                    i = ResourceIds.cardTitleView;
                    TextView titleView = (TextView) b_2.a(view, i);
                    if (titleView != null) {
                        i = ResourceIds.cardNegativeButton;
                        MaterialButton negativeButton = (MaterialButton) b_2.a(view, i);
                        if (negativeButton != null) {
                            i = ResourceIds.cardMessageView;
                            TextView messageView = (TextView) b_2.a(view, i);
                            if (messageView != null) {
                                return new CardBinding(view, cardView, iconView, positiveButton, titleView, negativeButton, messageView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a null lookup. i holds the last ID tried, which is the one reported as
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
