/*
 * Base class that gives ComposeDesignSystemActivity Hilt field injection and its own activity
 * component. The constructor registers a context-available listener that calls inject(). inject()
 * gets the component lazily through getComponentManager(), casts it to
 * ComposeDesignSystemActivityInjector and passes in this activity. onCreate then binds the
 * component's SavedStateHandleHolder to the activity, and onDestroy clears it.
 */
package fr.dratetro.useCases.developerTools;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_ComposeDesignSystemActivity extends ComponentActivity implements dagger.hilt.internal.GeneratedComponentManager {
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * volatile so the unlocked first check in getComponentManager never sees a half-built manager
     * from another thread.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();
    /**
     * Guards inject() so the component is asked to inject this activity at most once per instance.
     */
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
     * Package-private, so only a subclass in this package can extend it; the listener is added
     * here, before the activity has a context.
     */
    Hilt_ComposeDesignSystemActivity() {
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ComposeDesignSystemActivity.this.inject();
            }
        });
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the component is called, so a second context-available event
            // or a re-entrant call cannot inject twice.
            this.injected = true;
            ((ComposeDesignSystemActivityInjector) generatedComponent()).injectComposeDesignSystemActivity((ComposeDesignSystemActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private void initSavedStateHolder() {
        // Skipped when the application is not an dagger.hilt.internal.GeneratedComponentManager; savedStateHandleHolder then stays null
        // and onDestroy does nothing with it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // An invalid holder is given this activity's default view-model creation extras.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt view models can be created, with the inherited
        // factory kept for other view models.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Holder setup follows super.onCreate so the activity's application and default creation
        // extras are ready.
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
