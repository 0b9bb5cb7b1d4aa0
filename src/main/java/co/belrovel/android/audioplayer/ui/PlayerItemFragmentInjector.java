/*
 * Declares the inject call Hilt_PlayerItemFragment.inject() makes on its component.
 */
package co.belrovel.android.audioplayer.ui;

public interface PlayerItemFragmentInjector {
  void inject(PlayerItemFragment fragment);
}
