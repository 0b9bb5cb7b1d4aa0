package fr.dratetro.fragments.reader.smart;

/**
 * Implemented by the generated component; inject() casts generatedComponent() to this type.
 */
public interface LKArticlePageFragmentInjector {
    void injectLKArticlePageFragment(LKArticlePageFragment fragment);
}
