package co.belrovel.android.collections.reader;

/**
 * Implemented by the generated component; inject() casts generatedComponent() to this type.
 */
public interface CollectionArticleReaderFragmentInjector {
    void injectCollectionArticleReaderFragment(CollectionArticleReaderFragment fragment);
}
