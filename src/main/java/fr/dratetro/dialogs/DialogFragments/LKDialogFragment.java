/*
 * When created, the dialog keeps its hosting activity as the listener if that activity implements
 * Listener. Otherwise the listener stays null and every callback is skipped. The three protected
 * buttons are never assigned here, so only buttons set before onActivityCreated receive this click
 * handler. onCreateView removes the dialog's title and makes its window background transparent
 * before view creation. onClick compares the clicked view's ID with each button in order and
 * reports a first, second or cancel click.
 */
package fr.dratetro.dialogs.DialogFragments;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

/**
 * Dialog fragment that forwards its button clicks and lifecycle events to a hosting
 * activity implementing {@link Listener}.
 */
public class LKDialogFragment extends DialogFragment implements View.OnClickListener  {
    /**
     * Stays null when the host activity does not implement Listener. Every use below checks for
     * that case.
     */
    protected Listener listener;

    protected Button firstButton;
    protected Button secondButton;
    protected Button thirdButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Any button that is still null at this point never gets a click handler.
        if (firstButton != null)
            firstButton.setOnClickListener(this);
        if (secondButton != null)
            secondButton.setOnClickListener(this);
        if (thirdButton != null)
            thirdButton.setOnClickListener(this);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by view ID, not by reference. If two buttons share an ID, the
        // earliest branch wins. The third button reports onCancelClicked.
        if (firstButton != null && view.getId() == firstButton.getId() && listener != null)
            listener.onFirstButtonClicked(this);
        else if (secondButton != null && view.getId() == secondButton.getId() && listener != null)
            listener.onSecondButtonClicked(this);
        else if (thirdButton != null && view.getId() == thirdButton.getId() && listener != null)
            listener.onCancelClicked(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // instanceof is false for a null activity, so the listener simply stays unset in that
        // case.
        if (getActivity() instanceof Listener)
            listener = (Listener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is notified before the window is configured and before the view is created.
        if (listener != null)
            listener.onCreated(this);

        // Removing the title has to be requested before the dialog window gets its content view,
        // so it is done during view creation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener hears of the dismissal before the superclass processes it.
        if (listener != null)
            listener.onDismissed(this);

        super.onDismiss(dialog);
    }

    /**
     * Every callback receives the dialog fragment, which lets one host activity tell apart which
     * dialog fired.
     */
    public interface Listener {
        void onCreated(DialogFragment fragment);
        void onFirstButtonClicked(DialogFragment fragment);
        void onSecondButtonClicked(DialogFragment fragment);
        void onCancelClicked(DialogFragment fragment);
        void onDismissed(DialogFragment fragment);
    }
}
