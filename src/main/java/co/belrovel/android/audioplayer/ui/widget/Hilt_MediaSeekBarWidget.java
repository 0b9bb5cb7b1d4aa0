/*
 * Injects MediaSeekBarWidget through Hilt as the seek bar is constructed. The constructor calls
 * inject(), which creates a ViewComponentManager on first use and casts its component to
 * MediaSeekBarWidgetInjector.
 */
package co.belrovel.android.audioplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MediaSeekBarWidget extends AppCompatSeekBar implements GeneratedComponentManager {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_MediaSeekBarWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs during the superclass part of construction, so MediaSeekBarWidget's own field
    // initializers and constructor body run after injection.
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ViewComponentManager getComponentManager() {
    // Lazy creation without locking, unlike the fragment classes.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MediaSeekBarWidgetInjector) generatedComponent()).inject((MediaSeekBarWidget) UnsafeCasts.unsafeCast(this));
    }
  }
}
