/*
 * Gives the welcome screen activity Hilt injection. A context-available listener registered in the
 * constructor triggers injectOnce, which injects this activity through the
 * WelcomeScreenActivityInjector view of the generated component. That component belongs to an
 * ActivityComponentManager created lazily under a lock. onCreate and onDestroy obtain and clear
 * the manager's SavedStateHandleHolder. View models come from a Hilt factory wrapping the
 * inherited default.
 */
package fr.dratetro.useCases.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import fr.dratetro.activity.BaseActivity;

public abstract class Hilt_WelcomeScreenActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * Null unless onCreate ran with an dagger.hilt.internal.GeneratedComponentManager application; onDestroy checks for that.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder
            retainedComponentManager;

    // Lazily created instance of the component manager.
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager
            componentManager;

    /**
     * Lock used only while creating componentManager; volatile on that field keeps the unlocked
     * first check correct.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Flipped to true by the first injectOnce call and never reset.
     */
    private boolean injected = false;

    /**
     * The listener goes in before any context is attached, so injection runs once the context
     * appears.
     */
    Hilt_WelcomeScreenActivity() {
        registerComponentListener();
    }

    private void registerComponentListener() {
        // Injects as soon as a context is available.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        Hilt_WelcomeScreenActivity.this.injectOnce();
                    }
                });
    }

    private void initializeRetainedComponent() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            retainedComponentManager = getComponentManager().getSavedStateHandleHolder();
            // Creation extras go only to an invalid holder, and only after super.onCreate, when
            // they are available.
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

    /**
     * Hands out the same manager instance as getComponentManager, typed as dagger.hilt.internal.GeneratedComponentManager.
     */
    public dagger.hilt.internal.GeneratedComponentManager P() {
        return getComponentManager();
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    /**
     * Because the flag is set first, repeated calls return without injecting. The cast throws
     * ClassCastException if the component lacks WelcomeScreenActivityInjector.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((WelcomeScreenActivityInjector) generatedComponent())
                    .injectActivity(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Supplies the inherited factory as the delegate of the Hilt activity factory.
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
        // super.onDestroy runs before the holder is cleared.
        super.onDestroy();
        if (retainedComponentManager != null) {
            retainedComponentManager.clear();
        }
    }
}
