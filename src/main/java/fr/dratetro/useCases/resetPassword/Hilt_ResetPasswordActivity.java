package fr.dratetro.useCases.resetPassword;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import fr.dratetro.activity.BaseActivity;

/**
 * Base for ResetPasswordActivity. It injects once when its context becomes available and keeps a
 * lifecycle helper only for eo.b_2 applications.
 */
public abstract class Hilt_ResetPasswordActivity extends BaseActivity implements eo.c_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 cachedComponentManager;
    private final Object componentLock = new Object();
    private dagger.hilt.android.internal.managers.f_2 lifecycleHelper;
    /**
     * Guards inject() against a second callback, so storesHandler and other fields are assigned
     * only once.
     */
    private boolean injected = false;

    Hilt_ResetPasswordActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // This runs during ComponentActivity.onCreate, so subclass code after super.onCreate sees
        // injected fields.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ResetPasswordActivity.this.inject();
            }
        });
    }

    private void initializeLifecycleHelper() {
        // When the application is not an eo.b_2, lifecycleHelper stays null for the whole
        // lifetime.
        if (getApplication() instanceof eo.b_2) {
            this.lifecycleHelper = getComponentManager().b();
            if (this.lifecycleHelper.b()) {
                this.lifecycleHelper.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Lazily creates the component manager with double-checked locking
    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    public eo.b_2 componentManager() {
        return getComponentManager();
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a nested inject() call returns immediately.
            injected = true;
            ((ResetPasswordActivityInjector) generatedComponent()).inject((ResetPasswordActivity) eo.e_2.a(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initializeLifecycleHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        dagger.hilt.android.internal.managers.f_2 helper = this.lifecycleHelper;
        if (helper != null) {
            helper.a();
        }
    }
}
