/*
 * LKSideBarHiltActivity casts the component returned by generatedComponent() to this type and
 * passes itself to injectSideBar.
 */
package fr.dratetro.useCases.common;

public interface SideBarInjector {
    void injectSideBar(LKSideBarActivity activity);
}
