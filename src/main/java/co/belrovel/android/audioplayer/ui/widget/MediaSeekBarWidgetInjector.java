/*
 * Declares the inject call Hilt_MediaSeekBarWidget.inject() makes on its component.
 */
package co.belrovel.android.audioplayer.ui.widget;

public interface MediaSeekBarWidgetInjector {
  void inject(MediaSeekBarWidget widget);
}
