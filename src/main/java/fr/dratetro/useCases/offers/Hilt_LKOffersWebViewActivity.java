/*
 * Injects LKOffersWebViewActivity's dependencies and attaches it to Hilt's activity-scoped
 * component and ViewModel factory, on top of LKBaseActivity. Injection is triggered by a
 * context-available listener that the constructor adds, and inject casts the component to
 * PageHandler before passing it the activity. componentManager creates the
 * ActivityComponentManager on first use, and all later calls reuse it. The saved-state holder
 * comes from that manager in onCreate, and onDestroy releases it after the superclass finishes.
 */
package fr.dratetro.useCases.offers;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fr.dratetro.activity.LKBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LKOffersWebViewActivity extends LKBaseActivity implements GeneratedComponentManager {

   private SavedStateHandleHolder savedStateHandleHolder;

   private volatile ActivityComponentManager componentManager;

   private final Object componentManagerLock = new Object();

   /**
    * Guards inject so the component injects this activity at most once per instance.
    */
   private boolean injected = false;

   Hilt_LKOffersWebViewActivity() {
      // The listener runs once the activity has a context, which is when the component can be
      // reached.
      this.addInjectionListener();
   }

   private void addInjectionListener() {
      this.addOnContextAvailableListener(
         new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
               Hilt_LKOffersWebViewActivity.this.inject();
            }
         }
      );
   }

   private void initSavedStateHandleHolder() {
      // Skipped when the application is not a GeneratedComponentManager, leaving the field null,
      // hence the null check in onDestroy.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
         if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   public final ActivityComponentManager componentManager() {
      // The volatile field lets the unlocked null check see a manager built by another thread. The
      // locked recheck ensures createComponentManager runs only once.
      if (this.componentManager == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public GeneratedComponentManager componentHolder() {
      return this.componentManager();
   }

   /**
    * Overridable factory hook. componentManager calls it at most once and caches the result.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   /**
    * The flag is set before injecting, so a re-entrant call during injection returns without
    * injecting twice. A component that is not a PageHandler fails here with a ClassCastException.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((PageHandler)this.generatedComponent())
            .inject((LKOffersWebViewActivity) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hands the superclass factory to DefaultViewModelFactories, which uses it for any ViewModel
      // it does not create itself.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The holder setup comes after super.onCreate, so the default creation extras are read from
      // an activity that is already initialised.
      this.initSavedStateHandleHolder();
   }

   protected void onDestroy() {
      super.onDestroy();
      // Clears the holder only after the superclass has finished its own destroy handling.
      if (this.savedStateHandleHolder != null) {
         this.savedStateHandleHolder.clear();
      }
   }
}
