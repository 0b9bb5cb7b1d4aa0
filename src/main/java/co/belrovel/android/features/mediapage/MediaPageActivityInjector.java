/*
 * Hilt_MediaPageActivity casts its component to this type to inject the activity.
 */
package co.belrovel.android.features.mediapage;

public interface MediaPageActivityInjector {
  void injectMediaPageActivity(MediaPageActivity mediaPageActivity);
}
