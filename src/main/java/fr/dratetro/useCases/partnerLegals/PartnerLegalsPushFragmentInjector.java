/*
 * Entry point the fragment's Hilt component uses to fill PartnerLegalsPushFragment's members.
 */
package fr.dratetro.useCases.partnerLegals;

public interface PartnerLegalsPushFragmentInjector {
  void inject(PartnerLegalsPushFragment partnerLegalsPushFragment);
}
