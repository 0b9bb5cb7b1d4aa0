package fr.dratetro.useCases.auth;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import fr.dratetro.activity.BaseActivity;

import yh.b_2;

/**
 * A base class to inject the Activity scoped generated component.
 */
public abstract class Hilt_AuthScreenActivity extends BaseActivity implements yh.c_2
{
    private dagger.hilt.android.internal.managers.g_2 viewModelComponentManager;
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Registered in the constructor so that injection runs as soon as a context is available,
     * before onCreate.
     */
    Hilt_AuthScreenActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Runs only when the application is a b_2. Otherwise the field stays null, and onDestroy skips
     * it.
     */
    private void initViewModelComponentManager() {
        if (getApplication() instanceof b_2) {
            viewModelComponentManager = getActivityComponentManager().b();
            if (viewModelComponentManager.b()) {
                viewModelComponentManager.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    protected void inject() {
        // Guards against injecting twice if the listener fires again.
        if (!injected) {
            injected = true;
            ((AuthScreenActivityInjector) generatedComponent()).injectAuthScreenActivity((AuthScreenActivity) yh.e_2.a(this));
        }
    }

    /**
     * Provides the generated component.
     */
    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    /**
     * Double-checked locking creates the manager once. The field is volatile so other threads see
     * it fully built.
     */
    public final dagger.hilt.android.internal.managers.a_2 getActivityComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public b_2 V0() {
        return getActivityComponentManager();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewModelComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModelComponentManager != null) {
            viewModelComponentManager.a();
        }
    }

}
