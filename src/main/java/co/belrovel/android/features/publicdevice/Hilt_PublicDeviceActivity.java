/*
 * Connects the activity to its dependency component. A listener added in the constructor calls
 * inject once a context exists, and inject hands the activity to PublicDeviceActivityComponent.
 * onCreate takes a saved-state holder from the lazily built component manager, and onDestroy
 * clears that holder. getComponentManager is the single source of the component for all of these
 * paths.
 */
package co.belrovel.android.features.publicdevice;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PublicDeviceActivity extends co.belrovel.android.features.base.ComposeBaseActivity implements dagger.hilt.internal.GeneratedComponentManager
{
    /**
     * Set only in injectOnCreate, and only when the application implements
     * GeneratedComponentManager. Otherwise it stays null, hence the check in onDestroy.
     */
    private SavedStateHandleHolder componentManager;
    /**
     * Volatile so the double-checked locking in getComponentManager never hands another thread a
     * partly built manager.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Lets inject run its body at most once per instance. It is set before the component call, so
     * even a call that throws is not repeated.
     */
    private boolean injected = false;

    Hilt_PublicDeviceActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        // Injection waits until the activity reports a context instead of running in the
        // constructor.
        addOnContextAvailableListener(new OnContextAvailableListener()
                {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    private void injectOnCreate() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            this.componentManager = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder gets the activity's default creation extras; a valid one keeps its
            // own.
            if (this.componentManager.isInvalid()) {
                this.componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final ActivityComponentManager getComponentManager() {
        if (activityComponentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so that two threads passing the outer check create only
                // one manager.
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((co.belrovel.android.features.publicdevice.PublicDeviceActivityComponent) generatedComponent()).injectActivity(((co.belrovel.android.features.publicdevice.PublicDeviceActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectOnCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.clear();
        }
    }
}
