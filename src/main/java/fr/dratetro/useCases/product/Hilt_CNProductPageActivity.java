/*
 * Hooks CNProductPageActivity into Hilt: it injects the activity's dependencies, supplies a
 * Hilt-aware ViewModel factory and manages saved-state data for the activity's lifetime. A
 * listener added in the constructor calls inject on context availability, and inject passes the
 * activity to the component cast to ProductPageComponent. componentManager builds a single
 * ActivityComponentManager lazily under a lock, and generatedComponent, componentHolder and
 * initSavedStateHandleHolder all go through it. onCreate sets up the SavedStateHandleHolder and
 * onDestroy clears it.
 */
package fr.dratetro.useCases.product;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fr.dratetro.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CNProductPageActivity extends BaseActivity implements GeneratedComponentManager {

   private SavedStateHandleHolder savedStateHandleHolder;

   private volatile ActivityComponentManager componentManager;

   private final Object componentManagerLock = new Object();

   /**
    * Keeps inject idempotent: it flips to true on the first call and stays true.
    */
   private boolean injected = false;

   Hilt_CNProductPageActivity() {
      // Adding the listener here ensures injection is wired up before the activity has a context.
      this.addInjectionListener();
   }

   private void addInjectionListener() {
      this.addOnContextAvailableListener(
         new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
               Hilt_CNProductPageActivity.this.inject();
            }
         }
      );
   }

   private void initSavedStateHandleHolder() {
      // Only a GeneratedComponentManager application supplies a holder. Otherwise the field stays
      // null, which onDestroy allows for.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
         if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   public final ActivityComponentManager componentManager() {
      // The fast path returns the cached manager without locking. The check is repeated inside the
      // synchronized block, so two threads arriving together still create only one manager.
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
    * Subclasses may override this to supply another manager. The caching in componentManager keeps
    * it to one call per instance.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   /**
    * The component object must implement ProductPageComponent or the cast throws. The flag set
    * first makes any later call skip injection.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((ProductPageComponent)this.generatedComponent()).inject((CNProductPageActivity) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The Hilt activity factory receives the superclass factory as its delegate, for ViewModels
      // it does not provide.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Ordered after super.onCreate so the activity is fully attached before the creation extras
      // are requested.
      this.initSavedStateHandleHolder();
   }

   protected void onDestroy() {
      super.onDestroy();
      // Null when the application was not a GeneratedComponentManager, in which case there is
      // nothing to clear.
      if (this.savedStateHandleHolder != null) {
         this.savedStateHandleHolder.clear();
      }
   }
}
