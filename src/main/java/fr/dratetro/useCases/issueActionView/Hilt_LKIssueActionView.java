/*
 * A ConstraintLayout base that has Hilt fill its members while it is being constructed. Each of
 * the three constructors calls inject(). inject() gets the view's component from a
 * ViewComponentManager that is created on first request, then hands this view, cast to
 * LKIssueActionView, to that component as an LKIssueActionViewInjector.
 */
package fr.dratetro.useCases.issueActionView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_LKIssueActionView extends ConstraintLayout implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Makes inject() run the injector at most once per view, even if a subclass calls it again.
   */
  private boolean injected = false;
  private ViewComponentManager componentManager;

  Hilt_LKIssueActionView(Context context) {
    super(context);
    inject();
  }

  Hilt_LKIssueActionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_LKIssueActionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }

  public final ViewComponentManager getComponentManager() {
    // The manager is created on first request and then kept; no lock guards this check.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  public dagger.hilt.internal.GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * Creates the ViewComponentManager. This method can be overridden if a custom
   * implementation is needed.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((LKIssueActionViewInjector) generatedComponent()).inject((LKIssueActionView) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
