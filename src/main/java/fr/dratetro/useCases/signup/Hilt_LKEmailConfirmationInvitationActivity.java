package fr.dratetro.useCases.signup;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import fr.dratetro.activity.BaseActivity;

/**
 * Abstract base for LKEmailConfirmationInvitationActivity; member injection runs once, from the
 * context-available callback registered in the constructor.
 */
public abstract class Hilt_LKEmailConfirmationInvitationActivity extends BaseActivity
        implements eo.c_2 {

    private dagger.hilt.android.internal.managers.f_2
            retainedComponentManager;

    // Lazily created instance of the component manager.
    private volatile dagger.hilt.android.internal.managers.a_2
            componentManager;

    /**
     * The second null check runs under this lock, so createComponentManager runs at most once per
     * activity.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Set before the injector call, so a repeated or re-entrant callback skips injection.
     */
    private boolean injected = false;

    /**
     * Registering here, before onCreate, ensures the listener is in place when the
     * context-available dispatch happens.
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
     * null, when the application is not an eo.b_2.
     */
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

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((LKEmailConfirmationInvitationActivityInjector) generatedComponent())
                    .injectActivity(eo.e_2.a(this));
        }
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (retainedComponentManager != null) {
            retainedComponentManager.a();
        }
    }
}
