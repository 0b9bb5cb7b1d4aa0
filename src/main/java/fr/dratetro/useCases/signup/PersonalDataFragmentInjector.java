package fr.dratetro.useCases.signup;

/**
 * Injects the @Inject members of PersonalDataFragment: Hilt_PersonalDataFragment casts its fragment component to this type; the fragment
 * component (FragmentInjector) implements it.
 */
public interface PersonalDataFragmentInjector {
  void injectPersonalDataFragment(PersonalDataFragment fragment);
}
