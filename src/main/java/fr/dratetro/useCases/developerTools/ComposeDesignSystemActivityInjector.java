/*
 * Declares the one callback the generated component uses to inject ComposeDesignSystemActivity.
 */
package fr.dratetro.useCases.developerTools;

public interface ComposeDesignSystemActivityInjector {
    void injectComposeDesignSystemActivity(ComposeDesignSystemActivity composeDesignSystemActivity);
}
