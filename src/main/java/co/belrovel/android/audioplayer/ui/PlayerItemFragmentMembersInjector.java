/*
 * Assigns PlayerItemFragment's audioPlayerNavigator field an ArticleNavigator. injectMembers pulls
 * a new value from the provider each time and passes it to the static injectFactory, which writes
 * the field.
 */
package co.belrovel.android.audioplayer.ui;

import dagger.MembersInjector;
import javax.inject.Provider;

import belvitia.ArticleNavigator;

public final class PlayerItemFragmentMembersInjector implements MembersInjector<PlayerItemFragment> {
  private final Provider<ArticleNavigator> audioPlayerNavigatorProvider;

  public PlayerItemFragmentMembersInjector(Provider<ArticleNavigator> audioPlayerNavigatorProvider) {
    this.audioPlayerNavigatorProvider = audioPlayerNavigatorProvider;
  }

  @Override
  public void injectMembers(PlayerItemFragment instance) {
    injectFactory(instance, audioPlayerNavigatorProvider.get());
  }

  /**
   * Can be called directly with a ready navigator, bypassing the provider.
   */
  public static void injectFactory(PlayerItemFragment instance, ArticleNavigator factory) {
    instance.audioPlayerNavigator = factory;
  }
}
