package fr.dratetro.useCases.signup;

/**
 * Injects the @Inject members of ConceptFragment: Hilt_ConceptFragment casts its fragment component to this type; the fragment
 * component (FragmentInjector) implements it.
 */
public interface ConceptFragmentInjector {
  void injectConceptFragment(ConceptFragment fragment);
}
