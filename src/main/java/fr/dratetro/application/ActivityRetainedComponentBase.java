/*
 * Declares the Dagger subcomponent scoped @ActivityRetainedScoped that sits between the
 * application and each activity component. Its two nested modules register ActivityInjectorBase
 * and ApplicationMapConfig as children and bind their builders to Hilt's builder types.
 * activityComponentBuilder() then starts per-activity components, and view models reach
 * ApplicationMapConfig from the activity side.
 */
package fr.dratetro.application;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;


import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

import dagger.hilt.internal.GeneratedComponent;


/**
 * Abstract base; activityComponentBuilder() and getActivityRetainedLifecycle() keep the exact names declared by the two entry-point interfaces, or
 * the overrides fail to compile.
 */
@Subcomponent(modules = {
        ActivityRetainedComponentBase.ActivityCBuilderModule.class,
        ActivityRetainedComponentBase.ViewModelCBuilderModule.class,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule.class
})
@dagger.hilt.android.scopes.ActivityRetainedScoped
public abstract class ActivityRetainedComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Override
    public abstract dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder();

    // Hilt's retained-lifecycle entry point reads this value to give retained-scope objects a
    // lifecycle on which they can register cleared listeners.
    @Override
    public abstract dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle();

    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    }

    // Pairs with ActivityInjectorBase.Builder; dropping this module leaves
    // activityComponentBuilder() unbound.
    @Module(subcomponents = ActivityInjectorBase.class)
    public interface ActivityCBuilderModule {
        @Binds
        dagger.hilt.android.internal.builders.ActivityComponentBuilder bind(ActivityInjectorBase.Builder builder);
    }

    // Because ApplicationMapConfig is a child here, view-model components see retained bindings
    // but not activity ones.
    @Module(subcomponents = ApplicationMapConfig.class)
    public interface ViewModelCBuilderModule {
        @Binds
        dagger.hilt.android.internal.builders.ViewModelComponentBuilder bind(ApplicationMapConfig.Builder builder);
    }
}
