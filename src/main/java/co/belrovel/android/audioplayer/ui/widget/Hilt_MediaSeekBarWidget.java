package co.belrovel.android.audioplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import dagger.hilt.android.internal.managers.h_2;

import eo.c_2;
import eo.e_2;

abstract class Hilt_MediaSeekBarWidget extends AppCompatSeekBar implements c_2 {
  private h_2 componentManager;

  private boolean injected;

  Hilt_MediaSeekBarWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs right after super(context, attrs), so injected fields are still unset during
    // the superclass constructor but set before any later call.
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final h_2 getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected h_2 createComponentManager() {
    return new h_2(this, false);
  }

  protected void inject() {
    // The flag is set before the call, so a re-entrant inject() does nothing.
    if (!injected) {
      injected = true;
      ((MediaSeekBarWidgetInjector) generatedComponent()).inject((MediaSeekBarWidget) e_2.a(this));
    }
  }
}
