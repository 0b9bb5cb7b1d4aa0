/*
 * Sets up Hilt dependency injection for TransparentActivity directly on AppCompatActivity. A
 * context-available listener registered in the constructor triggers a single injection through the
 * component that getComponentManager creates lazily under a lock. Once super.onCreate has run, the
 * retained SavedStateHandleHolder receives the default view-model creation extras when it reports
 * itself invalid. onDestroy clears the holder. The default ViewModel factory is wrapped by Hilt's
 * activity factory, which can supply injected view models.
 */
package fr.dratetro.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TransparentActivity extends AppCompatActivity implements GeneratedComponentManager {
   /**
    * Set only inside initRetainedComponent, and only when the application implements
    * GeneratedComponentManager; onDestroy reads it.
    */
   private SavedStateHandleHolder retainedComponentManager;
   /**
    * volatile pairs with the lock in getComponentManager so the lazily built manager is published
    * fully to every thread.
    */
   private volatile ActivityComponentManager componentManager;
   private final Object componentManagerLock;
   /**
    * Prevents a second injection if onContextAvailable is delivered again.
    */
   private boolean injected;

   Hilt_TransparentActivity() {
      this.componentManagerLock = new Object();
      this.injected = false;
      // The listener must exist before the context is attached, which is why it is added here and
      // not in onCreate.
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_TransparentActivity.this.injectActivity();
         }
      });
   }

   private void initRetainedComponent() {
      // Only hand over the creation extras when the holder still needs them
      if (this.getApplication() instanceof GeneratedComponentManager
            && (this.retainedComponentManager = this.getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
         this.retainedComponentManager.setExtras(this.getDefaultViewModelCreationExtras());
      }

   }

   public final ActivityComponentManager getComponentManager() {
      // Double-checked locking so the manager is created only once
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

   public GeneratedComponentManager getGeneratedComponentManager() {
      return this.getComponentManager();
   }

   /**
    * Overridable factory method; getComponentManager calls it at most once under
    * componentManagerLock.
    */
   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void injectActivity() {
      if (!this.injected) {
         // Marking injected before calling the component makes any re-entrant call skip injection.
         this.injected = true;
         ((TransparentActivityComponent)this.generatedComponent()).injectTransparentActivity((TransparentActivity)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final Object generatedComponent() {
      // The first call here builds the manager through getComponentManager if nothing else has
      // yet.
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The inherited factory becomes the delegate of Hilt's factory, so ordinary view models keep
      // their normal creation path.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Placed after super.onCreate so the listener-driven injection has finished before the
      // holder is set up.
      this.initRetainedComponent();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.retainedComponentManager;
      // Stays null when the application is not a GeneratedComponentManager, since only that branch
      // assigns it.
      if (holder != null) {
         holder.clear();
      }

   }
}
