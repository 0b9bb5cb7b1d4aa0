package fr.dratetro.useCases.signinPartner;

/**
 * inject() of SigninPartnerBaseFragment casts generatedComponent() to this type, so the fragment
 * component implements it.
 */
public interface CNSigninPartnerFragmentInjector {
  void inject(CNSigninPartnerFragment cnSigninPartnerFragment);
}
