/*
 * Makes the activity, an EncryptionActivity subclass, take part in Hilt injection and view models.
 * A context-available listener registered in the constructor calls injectActivity. It injects the
 * activity through the component cast to PageHandler, once only thanks to the injected flag. The
 * ActivityComponentManager is lazily created under a lock and backs generatedComponent. onCreate,
 * after super.onCreate, stores the manager's SavedStateHandleHolder and gives it default creation
 * extras when invalid; onDestroy clears it. The view-model factory wraps the inherited one with
 * Hilt's activity factory.
 */
package fr.dratetro.useCases.signup;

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


public abstract class Hilt_LKSignUpActivity extends EncryptionActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile for the double-checked read in componentManager, which happens without the lock.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock;

    /**
     * Left null when the application is not a GeneratedComponentManager; onDestroy clears it only
     * when set.
     */
    private SavedStateHandleHolder activityComponentManager;

    /**
     * Flips to true on first injection, turning later injectActivity calls into no-ops.
     */
    private boolean injected;

    Hilt_LKSignUpActivity() {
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
        if (getApplication() instanceof GeneratedComponentManager) {
            this.activityComponentManager = componentManager().getSavedStateHandleHolder();
            if (this.activityComponentManager.isInvalid())
                this.activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The second null test under the lock stops two threads that both passed the first test
        // from creating two managers.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            ((PageHandler)generatedComponent()).inject(UnsafeCasts.<LKSignUpActivity>unsafeCast(this));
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
