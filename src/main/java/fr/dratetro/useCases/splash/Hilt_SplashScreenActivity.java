package fr.dratetro.useCases.splash;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import fr.dratetro.activity.BaseActivity;

/**
 * Abstract base for SplashScreenActivity; holds its component manager and injects members exactly
 * once.
 */
public abstract class Hilt_SplashScreenActivity extends BaseActivity
        implements eo.c_2 {

    private dagger.hilt.android.internal.managers.f_2 retainedComponentManager;

    // Lazily created instance of the component manager.
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    /**
     * Dedicated lock; with the volatile field and the re-check inside it, other threads see a
     * fully built manager.
     */
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_SplashScreenActivity() {
        registerComponentListener();
    }

    /**
     * The listener only calls injectOnce; the injected flag makes any later dispatch a no-op.
     */
    private void registerComponentListener() {
        // Injects as soon as a context is available.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        Hilt_SplashScreenActivity.this.injectOnce();
                    }
                });
    }

    private void initializeRetainedComponent() {
        if (getApplication() instanceof eo.b_2) {
            retainedComponentManager = getComponentManager().b();
            if (retainedComponentManager.b()) {
                retainedComponentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Double-checked locking so the component manager is created only once.
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public eo.b_2 P() {
        return getComponentManager();
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    /**
     * The flag is set before calling the injector, so even if injection throws, it is not retried.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((SplashScreenActivityInjector) generatedComponent())
                    .injectActivity(eo.e_2.a(this));
        }
    }

    /**
     * The first call creates the component manager if getComponentManager has not run yet.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeRetainedComponent();
    }

    /**
     * retainedComponentManager is only set in onCreate under the eo.b_2 check, so it may be null
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retainedComponentManager != null) {
            retainedComponentManager.a();
        }
    }
}
