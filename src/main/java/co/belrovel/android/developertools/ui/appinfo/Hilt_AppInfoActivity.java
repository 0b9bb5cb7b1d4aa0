/*
 * Injects AppInfoActivity. The constructor adds a context-available listener that calls inject,
 * and the base listener reaches the same override through virtual dispatch. The private injected
 * flag makes the two calls inject only once. The component is read through
 * GeneratedComponentManager, cast to AppInfoActivityInjector and given this activity; the base
 * inject is bypassed.
 */
package co.belrovel.android.developertools.ui.appinfo;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import co.belrovel.android.developertools.ui.DeveloperToolsBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppInfoActivity extends DeveloperToolsBaseActivity {
  private boolean injected = false;

  Hilt_AppInfoActivity() {
    super();

    addInjectionListener();
  }

  private void addInjectionListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
    });
  }

  @Override
  protected void inject() {
    // Checked and set before injecting, so the second listener's call returns without injecting
    // again.
    if (!injected) {
      injected = true;
      ((AppInfoActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AppInfoActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
