package fr.dratetro.useCases.signup;

/**
 * Injects the @Inject members of CountriesSelectionFragment: Hilt_CountriesSelectionFragment casts its fragment component to this type; the fragment
 * component (FragmentInjector) implements it.
 */
public interface CountriesSelectionFragmentInjector {
  void injectCountriesSelectionFragment(CountriesSelectionFragment fragment);
}
