/*
 * Hilt base for CustomOneReaderArticlesActivity. Registering a context-available listener in the
 * constructor makes inject() run once a context exists. inject() uses the lazily built
 * ActivityComponentManager, whose component is cast to ArticlesActivityInjector. onCreate picks up
 * the saved-state holder and onDestroy clears it. The default ViewModel factory is wrapped so that
 * Hilt can supply this activity's ViewModels.
 */
package fr.dratetro.onereader;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.evdarix.onereader.feature.OneReaderArticlesActivity;

public abstract class Hilt_CustomOneReaderArticlesActivity extends OneReaderArticlesActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * volatile, so an unlocked read in componentManager() sees a completely constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance;

    /**
     * Lock held only while the first componentManagerInstance is created.
     */
    private final Object componentManagerLock = new Object();

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder componentManager;

    /**
     * Lets inject() do its work a single time, even across repeated context callbacks.
     */
    private boolean injected = false;

    Hilt_CustomOneReaderArticlesActivity() {
        super();
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initializeComponentManager() {
        // Only runs when the application is an dagger.hilt.internal.GeneratedComponentManager. Otherwise componentManager stays null and
        // onDestroy skips clear().
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            componentManager = componentManager().getSavedStateHandleHolder();
            if (componentManager.isInvalid()) {
                // An invalid holder receives the activity's default ViewModel creation extras
                // before it is used.
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    // Lazily created with double-checked locking
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    public dagger.hilt.internal.GeneratedComponentManager componentManagerSupplier() {
        return componentManager();
    }

    /**
     * Overridable hook; componentManager() invokes it at most once for each activity instance.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Flag set ahead of the injector call, so any later call is skipped even if this one
            // throws. The component has to implement ArticlesActivityInjector, or the cast throws
            // ClassCastException.
            injected = true;
            ((ArticlesActivityInjector) generatedComponent())
                    .injectArticlesActivity((CustomOneReaderArticlesActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // Builds the manager on first access through componentManager().
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the superclass factory, which serves as its fallback.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, by which point the context listener has already run
        // inject().
        initializeComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application was not an dagger.hilt.internal.GeneratedComponentManager during onCreate.
        if (componentManager != null) {
            componentManager.clear();
        }
    }
}
