/*
 * Declares the single method that injects dependencies into a TutorialActivity.
 */
package co.belrovel.android.features.tutorial;

public interface TutorialActivityInjector {
  void inject(TutorialActivity activity);
}
