/*
 * Returns one constant string, the qualified class name of the media page view model.
 */
package co.belrovel.android.features.mediapage;

public final class MediaPageViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.mediapage.MediaPageViewModel";
  }
}
