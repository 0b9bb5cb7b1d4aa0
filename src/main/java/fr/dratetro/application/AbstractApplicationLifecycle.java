package fr.dratetro.application;

import generated.ComponentMarker;

/**
 * Abstract and empty: it only joins the component interface with ComponentMarker.
 */
public abstract class AbstractApplicationLifecycle implements components.ViewWithFragmentComponent, ComponentMarker {
}
