/*
 * Shows a confirmation popup after an issue purchase and returns the user's choice to the caller.
 * onCreate binds the views and wires the continue and close buttons to finish with readIssueExtra
 * false and the read button to finish with true. It then reads the LKIssuePurchaseInfo from the
 * purchaseInfoExtra extra and calls updateViews to fill in the texts. Each button exit sets result
 * -1 with that boolean extra, and allowsBackNavigation returns false.
 */
package fr.dratetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import fr.dratetro.application.FlaggedIntent;
import fr.dratetro.model.LKIssuePurchaseInfo;
import fr.dratetro.utils.DeviceUtils;

public class LKIssuePurchasedActivity extends LKBaseActivity {
   private Button continueButton;
   private ImageView closeButton;
   private TextView subtitleView;
   private Button readButton;
   private TextView titleView;
   /**
    * Stays null when the launching intent has no purchaseInfoExtra; updateViews then shows the
    * generic title and leaves the subtitle as the layout defines it.
    */
   private LKIssuePurchaseInfo purchaseInfo;

   private void finishWithResult(boolean readIssue) {
      // The caller receives the choice as the readIssueExtra boolean of this intent, together with
      // result code -1.
      Intent intent = new FlaggedIntent();
      Bundle extras = new Bundle();
      extras.putBoolean("readIssueExtra", readIssue);
      intent.putExtras(extras);
      this.setResult(-1, intent);
      this.finish();
   }

   @Override
   protected void updateViews() {
      super.updateViews();
      // The generic title is set first and replaced only for a free issue, so a missing
      // purchaseInfo or issue keeps the generic wording.
      this.titleView.setText(this.getString(fr.dratetro.R.string.issue_purchase_popin_title));
      LKIssuePurchaseInfo info = this.purchaseInfo;
      if (info != null && info.issue != null) {
         if (this.purchaseInfo.issue.isFree) {
            this.titleView.setText(this.getString(fr.dratetro.R.string.issue_purchase_popin_free_title));
         }

         // The subtitle is set only when the issue has a title; phones and tablets use different
         // string resources, each taking the title as its format argument.
         if (this.purchaseInfo.issue.title != null) {
            if (DeviceUtils.Companion.isPhone()) {
               this.subtitleView.setText(this.getString(fr.dratetro.R.string.issue_purchase_popin_subtitle, this.purchaseInfo.issue.title));
            } else {
               this.subtitleView.setText(this.getString(fr.dratetro.R.string.issue_purchase_popin_subtitle_tablet, this.purchaseInfo.issue.title));
            }
         }
      }

      this.readButton.setText(this.getString(fr.dratetro.R.string.issue_purchase_popin_read_button));
      this.continueButton.setText(this.getString(fr.dratetro.R.string.manager_purchase_success_alert_continue_button_continue));
   }

   @Override
   public boolean allowsBackNavigation() {
      // Always false for this screen; the buttons are what finish it with a result.
      return false;
   }

   public void onContinueButtonClicked(View view) {
      this.finishWithResult(false);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(fr.dratetro.R.layout.activity_issue_purchased);
      this.titleView = (TextView)this.findViewById(fr.dratetro.R.id.title_text_view);
      this.subtitleView = (TextView)this.findViewById(fr.dratetro.R.id.subtitle_text_view);
      Button button = (Button)this.findViewById(fr.dratetro.R.id.issue_purchased_continue_button);
      this.continueButton = button;
      button.setOnClickListener(this::onContinueButtonClicked);
      button = (Button)this.findViewById(fr.dratetro.R.id.issue_purchased_read_button);
      this.readButton = button;
      button.setOnClickListener(this::onReadButtonClicked);
      this.closeButton = (ImageView)this.findViewById(fr.dratetro.R.id.issue_purchased_close_button);
      // The close icon reuses the continue handler, so closing reports readIssueExtra false, just
      // as continue does.
      this.closeButton.setOnClickListener(this::onContinueButtonClicked);
      // Each link of the chain is null-checked before the serializable is read; the value is then
      // read a second time and cast to LKIssuePurchaseInfo.
      if (this.getIntent() != null && this.getIntent().getExtras() != null && this.getIntent().getExtras().getSerializable("purchaseInfoExtra") != null) {
         this.purchaseInfo = (LKIssuePurchaseInfo)this.getIntent().getExtras().getSerializable("purchaseInfoExtra");
      }

      // Called last, after every view is found and purchaseInfo is read, because updateViews
      // dereferences the views and checks purchaseInfo.
      this.updateViews();
   }

   public void onReadButtonClicked(View view) {
      this.finishWithResult(true);
   }
}
