package co.belrovel.android.audioplayer.ui;

import dagger.MembersInjector;

import belvitia.ArticleNavigator;

public final class PlayerItemFragmentMembersInjector implements MembersInjector<PlayerItemFragment> {
  /**
   * Plain field write, so audioPlayerNavigator must stay non-private for this same-package
   * assignment to compile.
   */
  public static void injectFactory(PlayerItemFragment instance, ArticleNavigator factory) {
    instance.audioPlayerNavigator = factory;
  }
}
