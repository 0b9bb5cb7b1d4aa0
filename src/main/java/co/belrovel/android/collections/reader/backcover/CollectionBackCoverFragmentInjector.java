package co.belrovel.android.collections.reader.backcover;

/**
 * Implemented by the generated component; inject() casts generatedComponent() to this type.
 */
public interface CollectionBackCoverFragmentInjector {
    void injectCollectionBackCoverFragment(CollectionBackCoverFragment fragment);
}
