/*
 * Declares the single method that injects dependencies into a SpaceActivity.
 */
package co.belrovel.android.features.space;

public interface SpaceActivityInjector {
  void inject(SpaceActivity activity);
}
