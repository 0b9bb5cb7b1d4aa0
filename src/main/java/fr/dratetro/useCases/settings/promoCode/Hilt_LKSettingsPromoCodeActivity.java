/*
 * Attaches the activity to Hilt. Construction registers a context-available listener whose
 * callback, injectActivity, injects the activity through the component cast to
 * LKSettingsPromoCodeComponent, guarded by a flag so it runs once. The ActivityComponentManager is
 * created on first use by componentManager with double-checked locking and serves
 * generatedComponent. onCreate, after super.onCreate, keeps the manager's SavedStateHandleHolder
 * and sets its extras from the default creation extras when it is invalid. onDestroy clears that
 * holder. The default view-model factory is Hilt's activity factory delegating to the superclass
 * one.
 */
package fr.dratetro.useCases.settings.promoCode;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import fr.dratetro.activity.BaseActivity;

public abstract class Hilt_LKSettingsPromoCodeActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked read in componentManager never sees a partly built manager
     * published by another thread.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock;

    private SavedStateHandleHolder activityComponentManager;

    /**
     * Guards injectActivity: once true, repeated context-available callbacks skip injection.
     */
    private boolean injected;

    Hilt_LKSettingsPromoCodeActivity() {
        componentManagerLock = new Object();
        injected = false;
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    private void injectIfNeeded() {
        // Skipped when the application is not a GeneratedComponentManager, leaving the holder null
        // for onDestroy to check.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.activityComponentManager = componentManager().getSavedStateHandleHolder();
            if (this.activityComponentManager.isInvalid())
                this.activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null)
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null)
                    this.componentManager = createComponentManager();
            }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is handed to Hilt's getActivityFactory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            ((LKSettingsPromoCodeComponent)generatedComponent()).inject(UnsafeCasts.<LKSettingsPromoCodeActivity>unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.activityComponentManager != null)
            this.activityComponentManager.clear();
    }
}
