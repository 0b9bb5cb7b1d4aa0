package fr.dratetro.application;

import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

/**
 * Both maps are raw types; the concrete subclass supplies them and callers must cast the entries.
 */
public abstract class ApplicationMapConfig implements components.ViewModelComponent, co.ViewModelFactory.MapsEntryPoint,
        GeneratedComponent {

    @Override
    public abstract Map getViewModelMap();

    @Override
    public abstract Map getAssistedViewModelMap();
}
