/*
 * Injects LKPaymentSuccessActivity once through the PaymentSuccessActivityInjector found on its
 * component, and ties Hilt's view-model factory and saved-state holder into the activity
 * lifecycle. The constructor registers a context listener that calls inject. onCreate then sets up
 * the SavedStateHandleHolder, and onDestroy clears it. One lazily created ActivityComponentManager
 * backs inject, generatedComponent and the lifecycle helper.
 */
package fr.dratetro.useCases.payment;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fr.dratetro.activity.BaseActivity;

public abstract class Hilt_LKPaymentSuccessActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile, so a manager published by one thread inside componentLock is seen fully built by
     * threads that skip the lock.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private SavedStateHandleHolder lifecycleHelper;
    /**
     * Set before the injector runs, so a later call to inject, or one re-entered from the
     * injector, does nothing.
     */
    private boolean injected = false;

    Hilt_LKPaymentSuccessActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // The listener fires once the activity's context is available, which in androidx
                // ComponentActivity happens during super.onCreate, so injection finishes before
                // initializeLifecycleHelper runs.
                Hilt_LKPaymentSuccessActivity.this.inject();
            }
        });
    }

    private void initializeLifecycleHelper() {
        // The helper is created only when the application is an dagger.hilt.internal.GeneratedComponentManager. Otherwise it stays null,
        // and onDestroy skips it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            this.lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
            if (this.lifecycleHelper.isInvalid()) {
                // Only an invalid holder is given the default creation extras; a valid one keeps
                // what it already holds.
                this.lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Lazily creates the component manager with double-checked locking
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((PaymentSuccessActivityInjector) generatedComponent()).inject((LKPaymentSuccessActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the delegate, so view models that Hilt does not
        // provide still come from the default path.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initializeLifecycleHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.lifecycleHelper != null) {
            this.lifecycleHelper.clear();
        }
    }
}
