/*
 * Entry point the fragment component implements to fill a CatalogFragment's injected fields.
 */
package co.belrovel.android.features.catalog;

public interface CatalogFragmentInjector {
  void inject(CatalogFragment catalogFragment);
}
