package fr.dratetro.application;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class of {@link LKApplication}: holds the application component and injects the
 * application when it is created.
 *
 * @see LKApplication
 */
public abstract class Hilt_LKApplication extends AppConfigurator implements GeneratedComponentManager {

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * The supplier hands this application to AppModule; the field is final, so every caller gets the
   * same manager.
   */
  private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
      new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerApplicationComponent2.builder().applicationContextModule(new ApplicationContextModule(Hilt_LKApplication.this)).build();
        }
      });

  private boolean injected = false;

  public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  public GeneratedComponentManager getGeneratedComponentManager() {
      return getComponentManager();
    }

  /**
   * Injects the members of {@link LKApplication}; only the first call has an effect.
   */
  protected void inject() {
      // Only the first call has an effect; the flag is set before injecting, so a re-entrant call
      // returns early.
      if (!injected) {
        injected = true;
        ((LKApplicationInjector) generatedComponent()).inject((LKApplication)UnsafeCasts.unsafeCast(this));
      }
    }

  @Override
  public void onCreate() {
    // Injects before super.onCreate() so AppConfigurator's onCreate already sees the injected
    // fields.
    inject();
    super.onCreate();
  }
}
