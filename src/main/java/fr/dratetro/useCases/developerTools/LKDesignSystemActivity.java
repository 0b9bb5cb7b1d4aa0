/*
 * Shows sample design-system widgets in a developer-tools screen: a floating email field and
 * password field, two disabled sample buttons, a validate button and a button that opens the
 * purchased-issue screen. Focus handling is shared through rootLayout. Touching the root or
 * pressing validate moves focus onto it, away from the text fields. Validation checks the email
 * text against Android's email pattern and sets the field's success or error state.
 */
package fr.dratetro.useCases.developerTools;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import co.belrovel.android.developertools.ui.DeveloperToolsBaseActivity;
import fr.dratetro.R;
import fr.dratetro.activity.LKIssuePurchasedActivity;
import fr.dratetro.utils.LKFloatingEditText;

public class LKDesignSystemActivity extends DeveloperToolsBaseActivity {
    LinearLayout rootLayout;

    Button primaryButton;
    Button secondaryButton;

    LKFloatingEditText emailEditText;
    LKFloatingEditText passwordEditText;
    Button validateButton;
    Button showIssuePurchasedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_system);
        setTitle(getString(R.string.settings_design_system_title));

        // Design system
        this.rootLayout = this.findViewById(R.id.design_system_root_layout);
        // The root must be focusable, including in touch mode, or the requestFocus calls in
        // focusOnTouch and validateEmail could not pull focus away from the text fields.
        this.rootLayout.setFocusable(true);
        this.rootLayout.setFocusableInTouchMode(true);

        // Remove focus from text views when clicking on root view
        this.rootLayout.setOnTouchListener((view, event) -> focusOnTouch(view, event));

        // Text Fields
        emailEditText = findViewById(R.id.design_system_floating_edit_text_1);
        passwordEditText = findViewById(R.id.design_system_floating_edit_text_2);
        emailEditText.setHint("Email");
        passwordEditText.setHint("Password");
        passwordEditText.setIsSecured(true);

        // Buttons
        primaryButton = findViewById(R.id.design_system_primary_button);
        secondaryButton = findViewById(R.id.design_system_secondary_button);
        showIssuePurchasedButton = findViewById(R.id.design_system_show_issue_purchased);
        showIssuePurchasedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIssuePurchased(LKDesignSystemActivity.this);
            }
        });
        // Both sample buttons start disabled and nothing in this class enables them.
        primaryButton.setEnabled(false);
        secondaryButton.setEnabled(false);

        validateButton = findViewById(R.id.design_system_floating_edit_text_validate_button);
        validateButton.setOnClickListener(v -> validateEmail(v));
    }

    /**
     * Returning true consumes every touch on the root, so the root's own later touch handling does
     * not run after the focus request.
     */
    private static boolean focusOnTouch(View view, MotionEvent event) {
        view.requestFocus();
        return true;
    }

    private void validateEmail(View v) {
        // Focus leaves the email field before its text is checked.
        this.rootLayout.requestFocus();
        if (Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText()).matches()) {
            emailEditText.setState(LKFloatingEditText.STATE.SUCCESS);
        } else {
            emailEditText.setState(LKFloatingEditText.STATE.ERROR);
        }
    }

    /**
     * The static entry point only forwards to the private instance method on the given activity.
     */
    static void openIssuePurchased(LKDesignSystemActivity activity) {
        activity.startIssuePurchasedActivity();
    }

    private void startIssuePurchasedActivity() {
        Intent intent = new Intent(this, LKIssuePurchasedActivity.class);
        startActivity(intent);
        // Passing 0 for both animations turns off the transition when the purchased-issue screen
        // opens.
        overridePendingTransition(0, 0);
    }

}
