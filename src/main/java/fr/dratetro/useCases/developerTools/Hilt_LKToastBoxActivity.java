/*
 * Adds Hilt field injection to LKToastBoxActivity on top of BaseActivity. The constructor
 * registers a listener, and once the context is available it runs inject(). The lazily created
 * ActivityComponentManager supplies the component, which is cast to LKToastBoxActivityInjector and
 * given this activity. After super.onCreate the component's SavedStateHandleHolder is stored, and
 * onDestroy clears it.
 */
package fr.dratetro.useCases.developerTools;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fr.dratetro.activity.BaseActivity;

abstract class Hilt_LKToastBoxActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Written only inside the lock; volatile lets the fast unsynchronized null check in
     * getComponentManager see the finished object.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * Private monitor for creating the manager, so outside code that locks on the activity cannot
     * block it.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public dagger.hilt.internal.GeneratedComponentManager asComponentManager() {
        return getComponentManager();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Package-private constructor, so subclasses must live in this package; injection is scheduled
     * here, before any context is attached.
     */
    Hilt_LKToastBoxActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_LKToastBoxActivity.this.inject();
            }
        });
    }

    protected void inject() {
        if (!this.injected) {
            // Marking first means repeated context-available callbacks leave the fields as the
            // first injection set them.
            this.injected = true;
            ((LKToastBoxActivityInjector) generatedComponent()).injectLKToastBoxActivity((LKToastBoxActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private void initSavedStateHolder() {
        // Skipped when the application is not an dagger.hilt.internal.GeneratedComponentManager; the holder field then stays null and
        // onDestroy does nothing with it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // Only a holder reported invalid gets this activity's default view-model creation
            // extras.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so view models Hilt knows are built by the component and all
        // others by the inherited factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
