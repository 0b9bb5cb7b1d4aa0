package fr.dratetro.useCases.newsFeed;

/** Injects NewsFeedFragment's members: its BaseFragment casts its fragment component to this type. */
public interface NewsFeedFragmentInjector {
  void inject(NewsFeedFragment fragment);
}
