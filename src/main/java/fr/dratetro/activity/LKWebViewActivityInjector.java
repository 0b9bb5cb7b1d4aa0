package fr.dratetro.activity;

/**
 * The activity component injects LKWebViewActivity through this type.
 */
public interface LKWebViewActivityInjector {
    void inject(LKWebViewActivity activity);
}
