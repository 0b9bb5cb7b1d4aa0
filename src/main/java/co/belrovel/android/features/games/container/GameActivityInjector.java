/*
 * Cast target for the activity component; Hilt_GameActivity.inject calls it with the GameActivity
 * instance.
 */
package co.belrovel.android.features.games.container;

public interface GameActivityInjector {
  void injectGameActivity(GameActivity activity);
}
