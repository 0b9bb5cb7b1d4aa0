package fr.dratetro.application;

import builders.ActivityComponentBuilder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import dagger.hilt.internal.GeneratedComponent;

import retained.RetainedLifecycle;

/**
 * Abstract base; a() and b() keep the exact names declared by the two entry-point interfaces, or
 * the overrides fail to compile.
 */
public abstract class ActivityRetainedComponentBase implements components.ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Override
    public abstract ActivityComponentBuilder a();

    @Override
    public abstract RetainedLifecycle b();
}
