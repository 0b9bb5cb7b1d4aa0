/*
 * Wraps a view that is itself a TextView, with no child lookup, so the root and textView are the
 * same object.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView textView;

    private TextViewBinding(TextView rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * A null view gives NullPointerException with the message rootView; a view that is not a
     * TextView gives ClassCastException.
     */
    public static TextViewBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new TextViewBinding((TextView) view, (TextView) view);
    }
}
