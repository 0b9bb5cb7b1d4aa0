/*
 * Provides the Hilt injection and ViewModel wiring for CNPublicDeviceFirstScreenActivity, built on
 * LKBaseActivity. The constructor adds a context-available listener that calls inject, which
 * passes the activity to the component cast to FirstScreenComponent. The component comes from an
 * ActivityComponentManager that componentManager creates once and then reuses for every caller. In
 * onCreate, after the superclass runs, a SavedStateHandleHolder is taken from the same manager.
 * onDestroy clears that holder.
 */
package fr.dratetro.useCases.publicDevice;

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

public abstract class Hilt_CNPublicDeviceFirstScreenActivity extends LKBaseActivity implements GeneratedComponentManager {

   private SavedStateHandleHolder savedStateHandleHolder;

   private volatile ActivityComponentManager componentManager;

   private final Object componentManagerLock = new Object();

   /**
    * Marks that injection has happened, so later inject calls return immediately.
    */
   private boolean injected = false;

   Hilt_CNPublicDeviceFirstScreenActivity() {
      // Injection is tied to the context becoming available rather than to a lifecycle override.
      this.addInjectionListener();
   }

   private void addInjectionListener() {
      this.addOnContextAvailableListener(
         new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
               Hilt_CNPublicDeviceFirstScreenActivity.this.inject();
            }
         }
      );
   }

   private void initSavedStateHandleHolder() {
      // Left null unless the application is a GeneratedComponentManager, which is why onDestroy
      // checks for null.
      if (this.getApplication() instanceof GeneratedComponentManager) {
         this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder();
         if (this.savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }
   }

   public final ActivityComponentManager componentManager() {
      // Checking the volatile field before locking avoids synchronisation after the first call.
      // Checking again under the lock prevents a second manager being built by a concurrent
      // caller.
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
    * Called only from componentManager, and only while the cached manager is still null.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   /**
    * If the component does not implement FirstScreenComponent, the cast throws a
    * ClassCastException. Setting the flag first means the injection is not retried.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((FirstScreenComponent)this.generatedComponent())
            .inject((CNPublicDeviceFirstScreenActivity) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory so Hilt-managed ViewModels are created by Hilt and all others
      // by the delegate.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Must follow super.onCreate: the holder is set up only once the activity is attached.
      this.initSavedStateHandleHolder();
   }

   protected void onDestroy() {
      super.onDestroy();
      if (this.savedStateHandleHolder != null) {
         // Releases the holder after the superclass has completed its destroy work.
         this.savedStateHandleHolder.clear();
      }
   }
}
