package fr.dratetro.application;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Abstract and empty: it only joins the component interface with GeneratedComponent.
 */
public abstract class AbstractApplicationLifecycle implements components.ViewWithFragmentComponent, GeneratedComponent {
}
