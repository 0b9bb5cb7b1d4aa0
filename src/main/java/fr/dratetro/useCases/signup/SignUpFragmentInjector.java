package fr.dratetro.useCases.signup;

/**
 * Injects the @Inject members of SignUpFragment: Hilt_SignUpFragment casts its fragment component to this type; the fragment
 * component (FragmentInjector) implements it.
 */
public interface SignUpFragmentInjector {
  void injectSignUpFragment(SignUpFragment fragment);
}
