package fr.dratetro.useCases.signup;

/**
 * Injects the @Inject members of TitlesSelectionFragment: Hilt_TitlesSelectionFragment casts its fragment component to this type; the fragment
 * component (FragmentInjector) implements it.
 */
public interface TitlesSelectionFragmentInjector {
  void injectTitlesSelectionFragment(TitlesSelectionFragment fragment);
}
