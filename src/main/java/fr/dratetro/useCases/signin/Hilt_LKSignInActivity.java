/*
 * Links the activity to Hilt injection and view models. The constructor adds a context-available
 * listener; when it fires, injectActivity casts the activity component to LKSignInComponent and
 * injects the activity, at most once because of the injected flag. componentManager builds the
 * ActivityComponentManager on first call under a private lock, and generatedComponent reads
 * through it. After super.onCreate the manager's SavedStateHandleHolder is kept and given default
 * creation extras if invalid. onDestroy clears it. View-model creation uses Hilt's activity
 * factory around the superclass factory.
 */
package fr.dratetro.useCases.signin;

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

public abstract class Hilt_LKSignInActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * The unlocked first read in componentManager relies on volatile to see a completely
     * constructed manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock;

    /**
     * Null unless onCreate found an application that is a GeneratedComponentManager, so onDestroy
     * checks before clearing.
     */
    private SavedStateHandleHolder activityComponentManager;

    /**
     * Set on the first injectActivity call, so any later call returns without injecting.
     */
    private boolean injected;

    Hilt_LKSignInActivity() {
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
        // Double-checked locking: at most one manager is created even if two threads arrive
        // together.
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
            ((LKSignInComponent)generatedComponent()).inject(UnsafeCasts.<LKSignInActivity>unsafeCast(this));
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
