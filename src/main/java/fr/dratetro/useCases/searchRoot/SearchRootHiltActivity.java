/*
 * Base activity that injects LKSearchActivity's dependencies through Hilt and ties view model
 * state to the activity's lifecycle. The constructor registers a context-available listener, which
 * ComponentActivity fires during super.onCreate, so injectActivity runs before
 * initializeViewModelLifecycle. Injection obtains the component from a lazily created
 * ActivityComponentManager. onCreate prepares the SavedStateHandleHolder and onDestroy clears it.
 * View models come from a factory that wraps the superclass one.
 */
package fr.dratetro.useCases.searchRoot;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import fr.dratetro.activity.BaseActivity;

public abstract class SearchRootHiltActivity extends BaseActivity implements GeneratedComponentManager {

    private final Object componentManagerLock = new Object();

    /**
     * Volatile, so a manager built under the lock is seen fully by threads that skip the lock in
     * getComponentManager.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * Stays null unless the application is a GeneratedComponentManager, which is why onDestroy
     * checks it before clearing.
     */
    private SavedStateHandleHolder viewModelLifecycle;

    /**
     * Keeps injection to one run even if the context listener fires more than once.
     */
    private boolean injected = false;

    /**
     * The constructor is package-private, so the concrete activity must sit in this package. The
     * listener is added here so it is in place before onCreate runs.
     */
    SearchRootHiltActivity() {
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectActivity();
                    }
                });
    }

    private void initializeViewModelLifecycle() {
        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelLifecycle = getComponentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so the activity's default extras are
            // supplied for SavedStateHandle creation.
            if (viewModelLifecycle.isInvalid()) {
                viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * getComponentManager calls this the first time a manager is needed; a subclass may override
     * it to supply another manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer test skips the lock once the manager is set, and the
        // inner test stops two threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public GeneratedComponentManager getGeneratedComponentManager() {
        return getComponentManager();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models come from this factory; the superclass factory is the delegate for all
        // other view models.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                /* delegate= */ super.getDefaultViewModelProviderFactory());
    }

    protected void injectActivity() {
        if (injected) {
            return;
        }
        // The flag is set before injecting, so a reentrant call returns early. The casts require
        // the component to implement LKSearchActivityInjector and the concrete activity to be an
        // LKSearchActivity, otherwise a ClassCastException follows.
        injected = true;
        ((LKSearchActivityInjector) generatedComponent()).inject((LKSearchActivity) UnsafeCasts.unsafeCast(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeViewModelLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelLifecycle != null) {
            viewModelLifecycle.clear();
        }
    }
}
