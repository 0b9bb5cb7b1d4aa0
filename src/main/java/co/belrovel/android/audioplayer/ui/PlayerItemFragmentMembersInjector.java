package co.belrovel.android.audioplayer.ui;

import vn.a_2;

import belvitia.ArticleNavigator;

public final class PlayerItemFragmentMembersInjector implements a_2<PlayerItemFragment> {
  /**
   * Plain field write, so audioPlayerNavigator must stay non-private for this same-package
   * assignment to compile.
   */
  public static void injectFactory(PlayerItemFragment instance, ArticleNavigator factory) {
    instance.audioPlayerNavigator = factory;
  }
}
