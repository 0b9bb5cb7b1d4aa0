/*
 * Injects ApiHostSettingsActivity on top of the base activity. The constructor adds a second
 * context-available listener, and inject overrides the base version. Because inject is virtual,
 * both the base listener and this one reach the override, and its own flag limits injection to
 * once. The override casts the component to ApiHostSettingsActivityInjector and injects the
 * subclass; the base inject is not called on this path.
 */
package co.belrovel.android.developertools.ui.apicurls;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import co.belrovel.android.developertools.ui.DeveloperToolsBaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ApiHostSettingsActivity extends DeveloperToolsBaseActivity {
  private boolean injected = false;

  Hilt_ApiHostSettingsActivity() {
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
    // This flag is separate from the base class's private one, which stays unused here because
    // super.inject is never called.
    if (!injected) {
      injected = true;
      ((ApiHostSettingsActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ApiHostSettingsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
