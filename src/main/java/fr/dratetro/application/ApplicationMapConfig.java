/*
 * Declares the Dagger view-model subcomponent, built per view model, whose two maps let Hilt's
 * view-model factory find how to build a requested class. getHiltViewModelMap() holds providers
 * for plain view models, and getHiltViewModelAssistedMap() holds factories for assisted ones,
 * typed Object.
 */
package fr.dratetro.application;

import dagger.Subcomponent;

import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

/**
 * ShortVideoPlayerModule's bindings are visible only within this component.
 */
@Subcomponent(modules = {dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        shortvideo.di.ShortVideoPlayerModule.class})
@dagger.hilt.android.scopes.ViewModelScoped
public abstract class ApplicationMapConfig implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {

    @Override
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap();

    @Override
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Map<Class<?>, Object> getHiltViewModelAssistedMap();

    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    }
}
