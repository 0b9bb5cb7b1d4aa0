/*
 * Declares the call a component exposes for filling a FeatureBranchActivity's dependencies.
 */
package co.belrovel.android.developertools.ui.featurebranch;

public interface FeatureBranchActivityInjector {
  void injectFeatureBranchActivity(FeatureBranchActivity activity);
}
