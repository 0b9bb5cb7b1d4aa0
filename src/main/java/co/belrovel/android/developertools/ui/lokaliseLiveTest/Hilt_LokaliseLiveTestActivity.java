/*
 * Base activity that injects fields at most once per instance. The constructor registers a
 * context-available listener, and that listener calls inject(). inject() casts this activity to
 * GeneratedComponentManager, casts its component to LokaliseLiveTestActivityComponent and passes
 * the activity in. Both casts fail with ClassCastException if the concrete activity or its
 * component does not implement those types.
 */
package co.belrovel.android.developertools.ui.lokaliseLiveTest;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import co.belrovel.android.developertools.ui.DeveloperToolsBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

// Injects the activity's dependencies once its context becomes available.
public abstract class Hilt_LokaliseLiveTestActivity extends DeveloperToolsBaseActivity {
  private boolean injected = false;

  Hilt_LokaliseLiveTestActivity() {
    // Registered during construction, so the listener is in place before any context is attached.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so a later call from the listener or a subclass does
      // nothing.
      injected = true;
      ((LokaliseLiveTestActivityComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLokaliseLiveTestActivity(((LokaliseLiveTestActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
