/*
 * Hooks the activity into Hilt member injection and view-model creation. The constructor registers
 * a context-available listener that calls injectActivity, which injects the activity once through
 * the activity component cast to SettingsAccountComponent. componentManager lazily creates one
 * ActivityComponentManager per instance, and generatedComponent also goes through it. After
 * super.onCreate, the manager's SavedStateHandleHolder is stored and, when invalid, given the
 * default view-model creation extras; onDestroy clears it after super.onDestroy. View models come
 * from Hilt's activity factory wrapped around the superclass default factory.
 */
package fr.dratetro.useCases.settings.myAccount;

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

public abstract class Hilt_SettingsAccountActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Read without the lock on the fast path of componentManager; volatile makes a manager
     * published inside the synchronized block fully visible to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock;

    private SavedStateHandleHolder activityComponentManager;

    /**
     * Becomes true on the first injectActivity call, so later context-available notifications do
     * not inject members a second time.
     */
    private boolean injected;

    Hilt_SettingsAccountActivity() {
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
        // Only an application that is a GeneratedComponentManager gets a holder; otherwise the
        // field stays null, which is why onDestroy tests it.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.activityComponentManager = componentManager().getSavedStateHandleHolder();
            if (this.activityComponentManager.isInvalid())
                this.activityComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer test skips the lock once the manager exists, and the
        // inner test keeps two racing threads from each creating one.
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
            ((SettingsAccountComponent)generatedComponent()).inject(UnsafeCasts.<SettingsAccountActivity>unsafeCast(this));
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
