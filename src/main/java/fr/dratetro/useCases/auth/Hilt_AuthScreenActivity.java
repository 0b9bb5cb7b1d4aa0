/*
 * Injects AuthScreenActivity's dependencies. The constructor registers a context listener that
 * calls inject, which takes the component from a lazily created ActivityComponentManager and runs
 * its injector method once. After super.onCreate the saved-state holder is set up with view-model
 * extras, and onDestroy clears it.
 */
package fr.dratetro.useCases.auth;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import fr.dratetro.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A base class to inject the Activity scoped generated component.
 */
public abstract class Hilt_AuthScreenActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager
{
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder viewModelComponentManager;
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Makes inject run its body only once, so later calls leave the fields as first injected.
     */
    private boolean injected = false;

    Hilt_AuthScreenActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Fires during onCreate, so injection happens before any subclass code that follows its
        // super.onCreate call.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Runs only when the application is a GeneratedComponentManager. Otherwise the field stays null, and onDestroy skips
     * it.
     */
    private void initViewModelComponentManager() {
        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelComponentManager = getActivityComponentManager().getSavedStateHandleHolder();
            if (viewModelComponentManager.isInvalid()) {
                viewModelComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AuthScreenActivityInjector) generatedComponent()).injectAuthScreenActivity((AuthScreenActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Provides the generated component.
     */
    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    /**
     * Overridable factory, reached at most once per activity through getActivityComponentManager.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponentManager() {
        // The volatile field lets threads skip the lock once it is set, and the second check under
        // componentLock keeps two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns the same lazily created manager as getActivityComponentManager.
     */
    public GeneratedComponentManager V0() {
        return getActivityComponentManager();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, which is passed along as the delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, by which point the context listener has already injected.
        initViewModelComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelComponentManager != null) {
            viewModelComponentManager.clear();
        }
    }

}
