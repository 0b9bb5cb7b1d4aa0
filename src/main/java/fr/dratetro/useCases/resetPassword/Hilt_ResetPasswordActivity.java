/*
 * Connects ResetPasswordActivity to its Hilt component through one ActivityComponentManager,
 * created lazily under componentLock. A listener registered in the constructor injects the
 * activity through ResetPasswordActivityInjector as soon as its context is ready. After
 * super.onCreate, the SavedStateHandleHolder is fetched and given creation extras, and onDestroy
 * clears it. View models come from Hilt's activity factory wrapped around the default one.
 */
package fr.dratetro.useCases.resetPassword;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import fr.dratetro.activity.BaseActivity;

/**
 * Base for ResetPasswordActivity. It injects once when its context becomes available and keeps a
 * lifecycle helper only for dagger.hilt.internal.GeneratedComponentManager applications.
 */
public abstract class Hilt_ResetPasswordActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile, so threads that skip componentLock still see a fully constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder lifecycleHelper;
    /**
     * Set before the injector runs, so a repeated or re-entrant inject call is a no-op.
     */
    private boolean injected = false;

    Hilt_ResetPasswordActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // The context becomes available during super.onCreate in androidx
                // ComponentActivity, so storesHandler and other members are set before
                // initializeLifecycleHelper runs.
                Hilt_ResetPasswordActivity.this.inject();
            }
        });
    }

    private void initializeLifecycleHelper() {
        // When the application is not an dagger.hilt.internal.GeneratedComponentManager, lifecycleHelper stays null for the whole
        // lifetime.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            this.lifecycleHelper = getComponentManager().getSavedStateHandleHolder();
            if (this.lifecycleHelper.isInvalid()) {
                // An invalid holder gets the default creation extras; a holder that is already
                // valid is left unchanged.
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
            ((ResetPasswordActivityInjector) generatedComponent()).inject((ResetPasswordActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is kept as the delegate for view models that Hilt does not bind.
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
        // The field is read once into a local, so the null check and clear act on the same holder.
        dagger.hilt.android.internal.managers.SavedStateHandleHolder helper = this.lifecycleHelper;
        if (helper != null) {
            helper.clear();
        }
    }
}
