/*
 * Gives the splash screen activity Hilt injection. A listener registered in the constructor calls
 * injectOnce when the context becomes available; injectOnce casts the component from the lazily
 * created ActivityComponentManager to SplashScreenActivityInjector and injects this activity.
 * onCreate takes the manager's SavedStateHandleHolder after super.onCreate, and onDestroy clears
 * it. The default view model factory is Hilt's activity factory around the inherited one.
 */
package fr.dratetro.useCases.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import fr.dratetro.activity.BaseActivity;

public abstract class Hilt_SplashScreenActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder retainedComponentManager;

    // Lazily created instance of the component manager.
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * Serialises creation in getComponentManager only; later reads go through the volatile field
     * without locking.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Stays true after the first injectOnce call, making injection a single event per instance.
     */
    private boolean injected = false;

    /**
     * Registering in the constructor keeps injection until a context exists, when the component
     * can be built.
     */
    Hilt_SplashScreenActivity() {
        registerComponentListener();
    }

    private void registerComponentListener() {
        // Injects as soon as a context is available.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        Hilt_SplashScreenActivity.this.injectOnce();
                    }
                });
    }

    private void initializeRetainedComponent() {
        // Skipped when the application is not a GeneratedComponentManager, which leaves the holder
        // null for onDestroy to check.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            retainedComponentManager = getComponentManager().getSavedStateHandleHolder();
            // Creation extras are set only on an invalid holder; this must follow super.onCreate
            // so the extras exist.
            if (retainedComponentManager.isInvalid()) {
                retainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Double-checked locking so the component manager is created only once.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.internal.GeneratedComponentManager P() {
        return getComponentManager();
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Setting the flag before injecting makes later callbacks no-ops. The cast throws
     * ClassCastException unless the component implements SplashScreenActivityInjector.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((SplashScreenActivityInjector) generatedComponent())
                    .injectActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory becomes the delegate of the Hilt activity factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeRetainedComponent();
    }

    /**
     * retainedComponentManager is only set in onCreate under the dagger.hilt.internal.GeneratedComponentManager check, so it may be null
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retainedComponentManager != null) {
            retainedComponentManager.clear();
        }
    }
}
