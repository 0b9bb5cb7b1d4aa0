/*
 * Base for reader screens. It holds a user handler taken from the application's Hilt entry point
 * and reacts to results from activities it started. It also keeps the screen awake between
 * onResume and onPause.
 */
package fr.dratetro.activity;

import android.content.Intent;

import android.view.WindowManager;
import androidx.fragment.app.Fragment;

import java.util.Iterator;

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import fr.dratetro.activity.home.RootActivity;
import fr.dratetro.application.LKApplication;
import fr.dratetro.fragments.reader.smart.LKArticlePageFragment;
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManager;
import fr.dratetro.useCases.payment.PaymentIntentFactory;

import entrypoints.AppEvents;
import dagger.hilt.android.EntryPointAccessors;

public abstract class LKBaseReaderActivity extends LKFragmentActivity {
   /**
    * Fetched in the constructor, before any lifecycle callback, so LKApplication.getInstance()
    * must already return the application when the activity is constructed.
    */
   private final UserHandlerImpl userHandler;

   public LKBaseReaderActivity() {
      this.userHandler = EntryPointAccessors.fromApplication(LKApplication.getInstance(), AppEvents.UserHandlerComponent.class).userHandler();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Result code 10011, whatever the request, makes each LKArticlePageFragment attached to the
      // support fragment manager animate its native view back in.
      if (resultCode == 10011) {
         Iterator fragments = this.getSupportFragmentManager().getFragments().iterator();

         while(fragments.hasNext()) {
            Fragment fragment = (Fragment)fragments.next();
            if (fragment != null && fragment instanceof LKArticlePageFragment) {
               ((LKArticlePageFragment)fragment).animateShowNativeView();
            }
         }
      }

      // Request 2022 returning -1, Activity.RESULT_OK, refreshes the user, reopens RootActivity
      // with flags 32768, starts the offer payment screen and closes this reader, in that order.
      if (requestCode == 2022 && resultCode == -1) {
         this.userHandler.fetchUser(false);
         RootActivity.openWithDataAndFlags(this, null, 32768);
         this.startActivity(PaymentIntentFactory.createIntent(this, LKPurchaseIssueManager.PurchaseType.OFFER));
         this.finish();
      }

   }

   @Override
   protected void onPause() {
      super.onPause();
      // Clearing here undoes the flag that onResume adds, so a paused reader lets the screen turn
      // off.
      this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The screen stays awake only while the reader is resumed, and
      // onPause clears the flag.
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
   }
}
