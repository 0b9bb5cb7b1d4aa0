/*
 * Handles injection and view-model setup for LKBottomSheetActivity. A context-available listener
 * registered in the constructor triggers a single injection through a lazily created component
 * manager, whose component must implement BottomSheetInjector. onCreate prepares the saved-state
 * holder after super.onCreate, and onDestroy clears it.
 */
package fr.dratetro.useCases.common;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import fr.dratetro.activity.BaseActivity;

abstract class LKBottomSheetHiltActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager {
    private volatile ActivityComponentManager componentManager;

    /**
     * Dedicated lock for the double-checked creation in getComponentManager. The volatile field
     * lets the unlocked first read see a fully assigned manager.
     */
    private final Object componentLock = new Object();

    protected ActivityComponentManager createComponentManager() {

        return new ActivityComponentManager(this);
    }

    private boolean injected = false;

    /**
     * Injects this activity through the generated component, only once.
     */
    protected void injectActivity() {
        // The cast below needs the component to implement BottomSheetInjector; otherwise it throws
        // ClassCastException.
        if (!injected) {
            injected = true;
            ((BottomSheetInjector) generatedComponent()).injectBottomSheet((LKBottomSheetActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private SavedStateHandleHolder viewModelHelper;

    LKBottomSheetHiltActivity() {
        // Inject as soon as a context is available.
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

    /**
     * Lazily creates the component manager, guarded by {@code componentLock}.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns the same lazily created manager as getComponentManager, typed as
     * GeneratedComponentManager.
     */
    public dagger.hilt.internal.GeneratedComponentManager P() {
        return getComponentManager();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to the library's activity factory, which uses it as the
        // delegate.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    private void setupViewModelHelper() {
        // Runs only when the Application is itself a component manager. Otherwise viewModelHelper
        // stays null, which is why onDestroy checks for null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            viewModelHelper = getComponentManager().getSavedStateHandleHolder();
            // Extras are set only while the holder is invalid, so a holder that is already valid
            // is left as it is.
            if (viewModelHelper.isInvalid()) {
                viewModelHelper.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViewModelHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when setupViewModelHelper did not assign a holder.
        if (viewModelHelper != null) {
            viewModelHelper.clear();
        }
    }
}
