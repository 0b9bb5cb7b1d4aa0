package fr.dratetro.useCases.homepage;

/** Injects HomePageFragment's members: its BaseFragment casts its fragment component to this type. */
public interface HomePageFragmentInjector {
  void inject(HomePageFragment fragment);
}
