package fr.dratetro.activity.articlereader;

import fr.dratetro.activity.LKBaseReaderActivity;
import fr.dratetro.activity.LKReaderActivitiesInjector;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects LKArticleReaderActivity (the older article reader) through its generated component once a context is available, and
 * ties the saved-state holder to this activity's lifetime.
 */
public abstract class Hilt_LKArticleReaderActivity extends LKBaseReaderActivity implements GeneratedComponentManager {
   private SavedStateHandleHolder retainedComponentManager;
   private volatile ActivityComponentManager componentManager;
   private final Object componentManagerLock;
   private boolean injected;

   Hilt_LKArticleReaderActivity() {
      this.componentManagerLock = new Object();
      this.injected = false;
      // Registered in the constructor so the listener is in place before onCreate runs, and fields
      // are injected by the time super.onCreate returns.
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_LKArticleReaderActivity.this.injectActivity();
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

   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   protected void injectActivity() {
      // The flag limits injection to one pass per instance, even if this is called again.
      if (!this.injected) {
         this.injected = true;
         ((LKReaderActivitiesInjector)this.generatedComponent()).injectLKArticleReaderActivity((LKArticleReaderActivity)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so view models created here can receive injected dependencies.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs after super.onCreate, so injection has already happened through the context listener.
      this.initRetainedComponent();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.retainedComponentManager;
      // Null when the application is not a GeneratedComponentManager, because the holder is only
      // assigned in that case.
      if (holder != null) {
         holder.clear();
      }

   }
}
