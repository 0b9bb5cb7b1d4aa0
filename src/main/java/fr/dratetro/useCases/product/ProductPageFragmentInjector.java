package fr.dratetro.useCases.product;

/** Injects the product page's fragments: BaseProductFragment casts its fragment component to this type. */
public interface ProductPageFragmentInjector {
    void inject(CNProductPageFragment fragment);
}
