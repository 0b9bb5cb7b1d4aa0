/*
 * Connects the activity to Hilt for member injection and view models. A context-available
 * listener, registered from the constructor, runs injectActivity. That method casts the activity
 * component to FavoritesArticlesHandler and injects the activity; the injected flag limits this to
 * one time. The ActivityComponentManager is built lazily under a lock on first use of
 * componentManager or generatedComponent. onCreate stores the manager's SavedStateHandleHolder
 * after super.onCreate and fills in default creation extras when it is invalid, and onDestroy
 * clears the holder. The view-model factory is Hilt's activity factory over the inherited one.
 */
package fr.dratetro.useCases.settings.optins;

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

public abstract class Hilt_SettingsOptinsActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;

    /**
     * Private monitor used only while creating the component manager, so no code outside this
     * class can hold it.
     */
    private final Object componentManagerLock;

    /**
     * Stays null when the application is not a GeneratedComponentManager, hence the null check in
     * onDestroy.
     */
    private SavedStateHandleHolder activityComponentManager;

    private boolean injected;

    Hilt_SettingsOptinsActivity() {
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
        // Lazy creation with a second null check under the lock, so concurrent first callers all
        // end up with one shared manager.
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

    /**
     * Called at most once per instance, from inside the lock in componentManager; a subclass can
     * override it to supply another manager.
     */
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
            ((FavoritesArticlesHandler)generatedComponent()).inject(UnsafeCasts.<SettingsOptinsActivity>unsafeCast(this));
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
