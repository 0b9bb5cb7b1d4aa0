/*
 * Declares the call a component exposes for filling a FeatureToggleActivity's dependencies.
 */
package co.belrovel.android.developertools.ui.featuretoggle;

public interface FeatureToggleActivityComponent {
  void injectFeatureToggleActivity(FeatureToggleActivity activity);
}
