/*
 * Screen where the user accepts the partner terms of sale, and optionally enters an email, before
 * the profile is updated. onCreate reads the user and the askForMail flag from the intent, wires
 * the views and registers a user-manager observer. The validate button stays disabled until the
 * checkbox is ticked. Validating copies the email, when one is asked for and valid, and the
 * checkbox state into the user, sends the update through the user handler and shows a loader. A
 * successful update closes the screen, and failures only hide the loader. Tapping the terms text
 * opens the legal page in the Google Docs viewer.
 */
package fr.dratetro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.handlers.StoresHandler;

import fr.dratetro.R;
import fr.dratetro.application.AppConfigurator;
import fr.dratetro.application.FlaggedIntent;
import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.domain.handler.AppConfigHandler;
import fr.dratetro.domain.model.CNUser;
import fr.dratetro.manager.userManager.LKUserManagerObserver;
import fr.dratetro.model.LKUser;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextView;
import fr.dratetro.utils.ResourceUtils;

import javax.inject.Inject;

import user.LKUserListener;

public class LKPartnerLegalsActivity extends Hilt_LKPartnerLegalsActivity implements View.OnClickListener, View.OnKeyListener, LKUserListener
{
    //region Outlets

    protected CheckBox acceptCgvCheckBox;
    protected RelativeLayout emailLayout;
    protected TextView cguTextView;
    protected EditText emailEditText;
    protected LKTextView invalidEmailTextView;
    protected LKButtonNew validateButton;

    //endregion

    @Inject
    UserHandlerImpl userHandler;
    @Inject
    StoresHandler storesHandler;
    @Inject
    AppConfigHandler appConfigHandler;

    /**
     * Read from the "currentUser" extra; when it is absent, saveUser does nothing.
     */
    protected LKUser user;

    /**
     * From the "askForMail" extra, false by default. It decides both whether the email block is
     * shown and whether saveUser demands a valid email.
     */
    protected boolean askForMail = false;

    protected LKUserManagerObserver userManagerObserver;

    //region Listeners

    @Override
    public void onCurrentUserUpdated() {
        // The loader is hidden before finishing, and the user is then fetched again through the
        // handler.
        dismissProgressDialog();
        finish();
        userHandler.fetchUser(false);
    }

    public void onUpdateCurrentUserStarted() {

    }

    //endregion

    //region Action
    private void saveUser() {
        // With no user, validate sends nothing and shows no loader.
        if (user != null) {
            if (askForMail) {
                String email = emailEditText.getText().toString();
                // An empty or invalid email stops the save silently. Unlike isEmailValid, this
                // does not show the error label.
                if ((email.isEmpty()) || (!BaseActivity.isValidEmail(email))) {
                    return;
                }
                user.email = email;
            }

            // The validate button is only enabled while the box is checked, so a save normally
            // records true here.
            user.hasAcceptedCGV = acceptCgvCheckBox.isChecked();
            // The update goes out as a CNUser converted from the LKUser.
            userHandler.updateUser(CNUser.Companion.fromLKUser(user));
            // The loader is hidden in onCurrentUserUpdated.
            showProgressDialog("", null);
        }
    }

    /**
     * Style and enabled state change together, so a disabled-looking button can never be clicked.
     */
    private void updateValidateButton() {
        if (acceptCgvCheckBox.isChecked()) {
            validateButton.setupType(LKButtonNew.TYPE_PRIMARY);
            validateButton.setEnabled(true);
        } else {
            validateButton.setupType(LKButtonNew.TYPE_DISABLE);
            validateButton.setEnabled(false);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the error label's space, so the layout does not shift when
     * it appears.
     */
    private boolean isEmailValid() {
        String email = emailEditText.getText().toString();
        if (email.isEmpty() || (!BaseActivity.isValidEmail(email))) {
            invalidEmailTextView.setVisibility(View.VISIBLE);
            return false;
        } else {
            invalidEmailTextView.setVisibility(View.INVISIBLE);
            return true;
        }
    }
    //endregion

    //region Update User
    @Override
    public void onCurrentUserUpdatedWithoutChange() {

    }

    @Override
    public void onCurrentUserUpdateFailed(LKNetworkError error) {
        // On failure the loader goes away but the screen stays open, so the user can press
        // validate again.
        dismissProgressDialog();
    }

    @Override
    public void onCurrentUserUpdateUnauthorized(LKNetworkError error) {
        // Handled like any other failure: the loader is dismissed and the screen stays.
        dismissProgressDialog();
    }

    @Override
    public void onUserRegistered(LKUser user) {

    }

    @Override
    public void onCurrentUserLoaded() {

    }

    @Override
    public void onCurrentUserLoadFailed() {

    }
    //endregion

    //region Override

    @Override
    public void onBackPressed() {
        // Back does nothing while the app does not allow leaving this screen (outside debug builds).
        if (AppConfigurator.Companion.isBackNavigationEnabled()) {
            super.onBackPressed();
        }
    }
    //endregion

    //region Init

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_popin_email);
        getSupportActionBar().hide();

        if (getIntent() != null) {
            user = (LKUser) getIntent().getSerializableExtra("currentUser");
            askForMail = getIntent().getBooleanExtra("askForMail", false);
        }

        emailLayout = findViewById(R.id.email_layout);
        // GONE removes the email block from the layout entirely when no email is requested.
        emailLayout.setVisibility((askForMail) ? View.VISIBLE : View.GONE);

        acceptCgvCheckBox = findViewById(R.id.accept_cgv_check_box);
        acceptCgvCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAcceptCgvChanged(buttonView, isChecked));

        emailEditText = findViewById(R.id.email_editText);
        emailEditText.setOnKeyListener(this);

        invalidEmailTextView = findViewById(R.id.invalid_email_title_textview);

        validateButton = findViewById(R.id.validate_button);
        validateButton.setOnClickListener(this);
        // Starts disabled, and only a change of the checkbox calls updateValidateButton to enable
        // it.
        validateButton.setEnabled(false);
        validateButton.setText(ResourceUtils.getString(R.string.button_valider));

        cguTextView = findViewById(R.id.cgu_text_view);
        cguTextView.setText(R.string.partner_legals_popin_cgv_url_button);
        cguTextView.setOnClickListener(this);

        userManagerObserver = new LKUserManagerObserver(this);
        // Registered last, after every view it may touch through the callbacks has been found.
        userManagerObserver.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make a repeated onDestroy skip the unregister.
        if(userManagerObserver != null) {
            userManagerObserver.unregister();
            userManagerObserver = null;
        }
    }
    //endregion

    //region Listeners
    @Override
    public void onClick(View v) {
        if (v.getId() == validateButton.getId()) {
            saveUser();
        } else if (v.getId() == cguTextView.getId()) {
            // The legal URL from buildLegalUrl is a format string that receives the store's URL
            // name. The result is appended to the Google Docs viewer address and opened as HTML.
            Intent intent = new FlaggedIntent(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    Uri.parse("http://docs.google.com/gview?embedded=true&url="
                            + String.format(appConfigHandler.buildLegalUrl(), storesHandler.getStoreUrlName())
                    ),
                    "text/html");
            startActivity(intent);
        }
    }

    private void onAcceptCgvChanged(CompoundButton buttonView, boolean isChecked) {
        updateValidateButton();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the Enter key-down is consumed, to show or hide the invalid-email label. Other keys
        // return false so the EditText handles them normally.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            isEmailValid();
            return true;
        }

        return false;
    }
    //endregion
}
