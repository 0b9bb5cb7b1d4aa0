/*
 * Gives an activity base class Hilt field injection. The constructor registers a context-available
 * listener that calls injectOnce, which casts the generated component to
 * LKEmailConfirmationInvitationActivityInjector and injects this activity. That component comes
 * from one ActivityComponentManager, built lazily and reached through getComponentManager, P and
 * generatedComponent. onCreate fetches the manager's SavedStateHandleHolder after super.onCreate,
 * and onDestroy clears it. View models are built through a Hilt activity factory that wraps the
 * superclass factory.
 */
package fr.dratetro.useCases.signup;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import fr.dratetro.activity.BaseActivity;

public abstract class Hilt_LKEmailConfirmationInvitationActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder
            retainedComponentManager;

    // Lazily created instance of the component manager.
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager
            componentManager;

    /**
     * Guards only the creation step in getComponentManager; because the field is volatile, the
     * unlocked first check sees either null or a fully built manager.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Set once in injectOnce and never reset, so injection runs at most once per activity
     * instance.
     */
    private boolean injected = false;

    /**
     * The listener is registered during construction, before any context is attached, so it is
     * already in place when the activity later reports its context.
     */
    Hilt_LKEmailConfirmationInvitationActivity() {
        registerComponentListener();
    }

    private void registerComponentListener() {
        // Injects as soon as a context is available.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        Hilt_LKEmailConfirmationInvitationActivity.this.injectOnce();
                    }
                });
    }

    /**
     * Called after super.onCreate so view-model creation extras exist; skipped, leaving the field
     * null, when the application is not an dagger.hilt.internal.GeneratedComponentManager.
     */
    private void initializeRetainedComponent() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            retainedComponentManager = getComponentManager().getSavedStateHandleHolder();
            // Only an invalid holder is given this activity's default view-model creation extras;
            // a valid one keeps what it already has.
            if (retainedComponentManager.isInvalid()) {
                retainedComponentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Double-checked locking so the component manager is created only once.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.internal.GeneratedComponentManager P() {
        return getComponentManager();
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * The flag is set before the injector call, so repeated context callbacks or direct calls from
     * subclasses do nothing. The cast throws ClassCastException if the generated component does
     * not implement the injector interface.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((LKEmailConfirmationInvitationActivityInjector) generatedComponent())
                    .injectActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the delegate of the Hilt activity factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeRetainedComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is cleared only after super.onDestroy has run. It stays null when the
        // application failed the check in initializeRetainedComponent.
        if (retainedComponentManager != null) {
            retainedComponentManager.clear();
        }
    }
}
