/*
 * Declares the call a component exposes for filling a FeatureToggleFragment's dependencies.
 */
package co.belrovel.android.developertools.ui.featuretoggle;

public interface FeatureToggleFragmentComponent {
  void injectFeatureToggleFragment(FeatureToggleActivity.FeatureToggleFragment fragment);
}
