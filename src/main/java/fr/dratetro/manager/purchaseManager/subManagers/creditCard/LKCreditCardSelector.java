package fr.dratetro.manager.purchaseManager.subManagers.creditCard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import fr.dratetro.R;
import fr.dratetro.activity.AlertDialogBuilder;
import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.model.LKCreditCard;
import logging.Logger;
import fr.dratetro.utils.LKUtils;
import fr.dratetro.utils.ResourceUtils;

import java.util.ArrayList;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Class that handles the complete process of credit card selection in the application.
 *
 * The process is started by calling requestCreditCards(), and the result is handled through the
 * CreditCardSelectorCallback interface.
 */
public class LKCreditCardSelector implements CreditCardSelectorListener
{
    /**
     * Application context, used for building Activity-style views in this class.
     */
    private Context context;

    /**
     * Alert dialog for temporary display
     */
    private AlertDialog dialog;

    /**
     * Credit card manager
     */
    private final CreditCardManager cardManager = new CreditCardManager(this);

    /**
     * Credit card list received from the credit card manager
     */
    private ArrayList<LKCreditCard> creditCards;

    /**
     * Currently selected credit card when going through the selection screen
     */
    private LKCreditCard selectedCard;

    /**
     * Preferred minimum height for the user-input elements, in pixels
     */
    private final int minHeight = 80;

    /**
     * Callback after card selection / adding - This class's client
     */
    private final CreditCardSelectorCallback listener;


    /**
     * Constructor
     * @param listener      Listener to inform on the process result.
     */
    public LKCreditCardSelector(final CreditCardSelectorCallback listener)
    {
        super();
        this.listener = listener;
    }

    /**
     * Show an error message
     * @param msg           Error message
     */
    private void showError(final String msg)
    {
        // Error check
        if(msg == null) { return; }

        // Prepare alert dialog
        AlertDialog.Builder dialog = new AlertDialogBuilder(context);
        // Needs the context stored by requestCreditCards. It opens over the add dialog, which
        // stays open so the user can correct the fields.
        dialog.setTitle(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_error_title));
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.common_button_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int arg1) {
                d.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Handler method for both the onCreditCardsLoaded() and onCreditCardsError() methods:
     * if the process went all right then the credit cards will be passed along with the call,
     * otherwise the error will be passed.
     * @param error                 Error if the loading failed
     */
    private void handleResult(final LKNetworkError error)
    {
        // Cancel progress alert dialog if exists
        if(dialog != null) { dialog.cancel(); dialog = null; }
        // A loaded list, even an empty one, means the loading succeeded
        if(creditCards != null)
        {
            // If there are existing credit cards then show the dialog for selection among those
            if(creditCards.size() > 0)
            {
                // The first card is preselected in the selection dialog.
                showCardSelection();
            }
            // Else show the dialog for adding a credit card
            else
            {
                showAddCardDialog();
            }
        }
        // Else immediately answer with the error
        else
        {
            // When reached from onCreditCardsUnchanged with no list ever loaded, the error passed
            // here is null.
            listener.onError(error);
        }
    }

    /**
     * Get the card number and crypto-code field character length for the selected card type
     * @return              Array containing the card number length as first element and crypto-code length as second
     *                      element
     */
    private int[] getFieldLengths(int cardTypeId)
    {
        // The argument is a radio button id, equal to the index of the type's label in
        // showAddCardDialog. So 1 is the second label. Any other id, including -1 when nothing is
        // checked, gets 16 and 3.
        switch(cardTypeId)
        {
        // American Express
        case 1:
            return new int[]{15, 4};
        // Other types : Visa, Mastercard
        default:
            return new int[]{16, 3};
        }
    }

    /**
     * Creates and returns a digit-only input edit text view
     * @param maxDigits                 Maximum number of digits
     * @return                          Edit text view
     */
    private EditText createDigitField(final int maxDigits)
    {
        EditText edit = new EditText(new ContextThemeWrapper(context, R.style.common_editetext_style));
        edit.setLines(1);
        edit.setMinimumHeight(minHeight);
        edit.setGravity(Gravity.CENTER_VERTICAL);
        // setFilters replaces every existing filter. The digit filter is therefore listed here
        // too, so that pasted non-digits are also rejected. Any later length change must pass both
        // filters again.
        edit.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(maxDigits), DigitsKeyListener.getInstance()
        });
        edit.setKeyListener(DigitsKeyListener.getInstance());
        // Requests a numeric keypad without changing the key listener set above.
        edit.setRawInputType(Configuration.KEYBOARD_12KEY);
        edit.setTextColor(context.getResources().getColor(R.color.content_darkGrey));
        edit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        return edit;
    }

    /**
     * Display credit card add dialog
     */
    private void showAddCardDialog()
    {
        // Liste des types de cartes bancaires
        ArrayList<String> cardTypesName = new ArrayList<>();
        // The order of these labels fixes the radio ids 0 and 1 that getFieldLengths maps to
        // lengths.
        cardTypesName.add(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_alert_type_CB_Visa_MC));
        cardTypesName.add(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_alert_type_AmericanExpress));

        final ArrayList<Integer> cardTypesId = new ArrayList<>();

        // Creation de l'alert
        AlertDialog.Builder alert = new AlertDialogBuilder(context);
        // Not cancellable, so the dialog only closes through a valid entry or Cancel. Cancel
        // always calls listener.onCancel.
        alert.setCancelable(false);
        alert.setTitle(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_alert_title));


        // Vue de creation d'une saisie de carte bancaire
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) LKUtils.dipToPx(16, context);
        mainLayout.setPadding(padding, padding, padding, padding);

        // Liste des types de cartes
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(LinearLayout.HORIZONTAL);
        group.setGravity(Gravity.CENTER_VERTICAL);
        group.setMinimumHeight(minHeight);

        for(int i = 0; i < cardTypesName.size(); ++i)
        {
            final RadioButton radioButton = new RadioButton(new ContextThemeWrapper(context, R.style.LKRadioButtonNew));
            final String sType = cardTypesName.get(i);

            // The id is the index, which getFieldLengths and the validation rely on.
            radioButton.setId(i);
            radioButton.setText(sType);
            radioButton.setTextColor(context.getResources().getColor(R.color.content_grey));

            group.addView(radioButton);

            // Type de carte par defaut
            if(i == 0) {
                // Checked before the change listener is attached, so no callback fires. That is
                // why the listener is called by hand below.
                radioButton.setChecked(true);
            }
        }

        mainLayout.addView(group);

        // Champ pour le numero de la carte
        final EditText cardNumberField = createDigitField(10);
        cardNumberField.setHint(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_alert_field_cardNumber));
        cardNumberField.setTextColor(context.getResources().getColor(R.color.content_dark));
        mainLayout.addView(cardNumberField);

        // Layout de la date d'expiration
        LinearLayout dateView = new LinearLayout(context);
        dateView.setOrientation(LinearLayout.HORIZONTAL);
        dateView.setMinimumHeight(minHeight);
        dateView.setGravity(Gravity.CENTER_VERTICAL);

        TextView sight = new TextView(context);
        sight.setText(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_alert_field_date) + ": ");
        dateView.addView(sight);

        final EditText monthField = createDigitField(2);
        monthField.setHint(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_alert_field_month));
        monthField.setTextColor(context.getResources().getColor(R.color.content_dark));
        dateView.addView(monthField);

        final EditText yearField = createDigitField(4);
        yearField.setHint(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_alert_field_year));
        yearField.setTextColor(context.getResources().getColor(R.color.content_dark));
        dateView.addView(yearField);

        mainLayout.addView(dateView);

        // Champ pour le cryptogramme
        final EditText cryptoField = createDigitField(3);
        cryptoField.setHint(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_alert_field_crypto));
        cryptoField.setTextColor(context.getResources().getColor(R.color.content_dark));
        cryptoField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mainLayout.addView(cryptoField);

        // Modification des champs de saisie a chaque changement de type
        RadioGroup.OnCheckedChangeListener typeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Logger.debug("checkedId : %s", checkedId);

                int[] length = getFieldLengths(checkedId); // Nombre de caracteres autorises
                int cardNumberLength = length[0];
                int cryptoLength = length[1];

                // Mettre a jour et vider les champs
                cardNumberField.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(cardNumberLength), DigitsKeyListener.getInstance()});
                // Switching type empties the field, so a number typed for one type is never
                // checked against another type's length.
                cardNumberField.setText(null);

                cryptoField.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(cryptoLength), DigitsKeyListener.getInstance()});
                cryptoField.setText(null);
            }
        };
        group.setOnCheckedChangeListener(typeListener);
        // Applies the default type's lengths (16 digits and 3) and replaces the limit of 10 given
        // to the card number field when it was created.
        typeListener.onCheckedChanged(group, 0); // Init

        // Fin de corps
        alert.setView(mainLayout);

        // Bouton de validation
        alert.setPositiveButton(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_alert_button), null);
        // Bouton d'annulation
        alert.setNegativeButton(ResourceUtils.getString(R.string.common_button_cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                listener.onCancel();
            }
        });

        // Fin d'alert
        final AlertDialog alertDialog = alert.create();

        // The buttons only exist once the dialog is shown. Replacing the positive button's click
        // handler here skips the default dismiss, so the dialog stays open when validation fails.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                // Validation manuelle pour garder l'alert ouverte en cas d'erreur
                Button confirmButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0)
                    {
                        // Verification de la saisie dans l'alert
                        String cardNumber = cardNumberField.getText().toString();

                        // An empty field leaves 0, which then fails the 1 to 12 month check or the
                        // 2013 year check. Parsing cannot fail, since the fields accept only
                        // digits, at most 2 or 4 of them.
                        int month = 0, year = 0;
                        if(!monthField.getText().toString().isEmpty())
                        {
                            month = Integer.parseInt(monthField.getText().toString());
                        }
                        if(!yearField.getText().toString().isEmpty())
                        {
                            year = Integer.parseInt(yearField.getText().toString());
                        }

                        String cryptoCode = cryptoField.getText().toString();


                        // Lengths are read again from the checked type, using the same table that
                        // set the filters. For example, Amex expects exactly 15 and 4.
                        int _checkedViewId = group.getCheckedRadioButtonId();
                        int[] expectedLength = getFieldLengths(_checkedViewId);
                        int cardNumberLength = expectedLength[0];
                        int cryptoLength = expectedLength[1];

                        // Only the first failing field is reported, in this order: number, date,
                        // code.
                        if(cardNumber.length() != cardNumberLength)
                        {
                            showError(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_error_cardNumber, cardNumberLength));
                        }
                        // Non valide
                        else if(month < 1 || month > 12 || year < 2013)
                        {
                            // Accepts months 1 to 12 and four-digit years from 2013. A two-digit
                            // year such as 27 is rejected here.
                            showError(String.format(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_error_date)));
                        }
                        // Non valide
                        else if(cryptoCode.length() != cryptoLength)
                        {
                            showError(ResourceUtils.getString(R.string.manager_purchase_add_credit_card_error_crypto, cryptoLength));
                        }
                        // Valide
                        else
                        {
                            // Fermer l'alerte
                            alertDialog.dismiss();
                            // The dialog is closed before the card is handed back, so the listener
                            // is free to open its own UI.
                            LKCreditCard card = new LKCreditCard(cardNumber, month, year, cryptoCode);

                            // Retourner le résultat
                            listener.onCardAdded(card);
                        }
                    }
                });
            }
        });

        // Afficher l'alert pour la creation d'une nouvelle carte bancaire
        alertDialog.show();
    }

    /**
     * Display credit card selection dialog
     */
    private void showCardSelection()
    {
        // Selecteur de carte de credit
        selectedCard = creditCards.get(0);

        // Liste des numeros de carte
        ArrayList<String> creditCardsNumber = new ArrayList<>();
        // Same order as creditCards, so a clicked index maps straight back to its card.
        for (LKCreditCard type : creditCards) {
            creditCardsNumber.add(type.creditCardNumber);
        }

		/* Selecteur des cartes de credit */
        AlertDialog.Builder builder = new AlertDialogBuilder(context);
        builder.setTitle(ResourceUtils.getString(R.string.manager_purchase_select_credit_card_alert_title));

        // Liste des cartes de paiement
        CharSequence[] types = creditCardsNumber.toArray(new CharSequence[creditCardsNumber.size()]);
        // Item 0 is checked to match the preselected first card, so confirming without tapping
        // returns that card.
        builder.setSingleChoiceItems(types, 0, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int index)
            {
                selectedCard = creditCards.get(index);
            }
        });
        // Not cancellable, so every exit goes through one of the three buttons.
        builder.setCancelable(false);
        // Bouton d'envoi si ok
        builder.setPositiveButton(ResourceUtils.getString(R.string.manager_purchase_select_credit_card_alert_button),
            new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Si pas de carte selectionnée
                    if(selectedCard == null)
                    {
                        Logger.logError(ResourceUtils.getString(R.string.manager_purchase_select_credit_card_alert_title));
                    }
                    // Carte selectionnée
                    else
                    {
                        // Return result
                        listener.onCardSelected(selectedCard);

                        // Cancelled only after the listener gets the card.
                        dialog.cancel();
                    }
                }
            }
        );
        // Bouton d'ajout
        builder.setNeutralButton(ResourceUtils.getString(R.string.manager_purchase_select_credit_card_alert_button_add),
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // onCancel is not called here. The add dialog that follows reports either a
                    // card or a cancellation itself.
                    dialog.cancel();

                    // Alert creation d'une carte
                    showAddCardDialog();
                }
            }
        );
        // Bouton d'annulation
        builder.setNegativeButton(ResourceUtils.getString(R.string.common_button_cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
                // Cancel is reported once, after the dialog closes.
                listener.onCancel();
            }
        });

        // Afficher l'alert
        builder.show();
    }


    /**
     * Original point of the whole process : the asynchronous retrieval of the current credit cards
     * @param context       Application context, required to build Activity-style views
     */
    public void requestCreditCards(final Context context)
    {
        // Prevent multiple calls
        if(dialog != null) { return; }

        // Stored here and used by every dialog and error message, so this call must come before
        // any of them.
        this.context = context;

        // Alert de chargement
        AlertDialog.Builder builder = new AlertDialogBuilder(context);
        builder.setTitle(ResourceUtils.getString(R.string.manager_purchase_get_credit_cards_processing_title));
        builder.setMessage(ResourceUtils.getString(R.string.manager_purchase_processing_message));
        builder.setCancelable(false);
        // Assigned before loading starts, so that a callback arriving at once still finds and
        // cancels it. Keeping it non-null until handleResult runs blocks a second request.
        dialog = builder.create();

        // Afficher l'alert
        dialog.show();

        // The result comes back through one of the three CreditCardSelectorListener callbacks
        // below.
        cardManager.loadCreditCards();
    }

    /**
     * Callback method
     */
    @Override
    public void onCreditCardsError(CreditCardManager cardManager, LKNetworkError error)
    {
        // creditCards is not cleared. A list kept from an earlier load would still be treated as a
        // success.
        handleResult(error);
    }

    /**
     * Callback method
     */
    @Override
    public void onCreditCardsLoaded(CreditCardManager cardManager, ArrayList<LKCreditCard> creditCards)
    {
        // Stored before handleResult, which decides between success and error only by whether this
        // list is null.
        this.creditCards = creditCards;
        handleResult(null);
    }

    /**
     * Callback method
     */
    @Override
    public void onCreditCardsUnchanged(CreditCardManager cardManager)
    {
        // Credit cards unchanged: the list already held is reused
        this.handleResult(null);
    }
}
