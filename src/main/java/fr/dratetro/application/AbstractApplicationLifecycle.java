package fr.dratetro.application;

import dagger.Subcomponent;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Abstract and empty: it only joins the component interface with GeneratedComponent.
 */
@Subcomponent
@dagger.hilt.android.scopes.ViewScoped
public abstract class AbstractApplicationLifecycle implements dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {

    @Subcomponent.Builder
    public interface Builder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
    }
}
