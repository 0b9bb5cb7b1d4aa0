/*
 * Declares the call a component exposes for filling a LokaliseLiveTestActivity's dependencies.
 */
package co.belrovel.android.developertools.ui.lokaliseLiveTest;

public interface LokaliseLiveTestActivityComponent {
  void injectLokaliseLiveTestActivity(LokaliseLiveTestActivity activity);
}
