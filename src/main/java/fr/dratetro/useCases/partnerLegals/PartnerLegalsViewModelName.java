package fr.dratetro.useCases.partnerLegals;

public final class PartnerLegalsViewModelName {
  /**
   * Fully qualified class name of PartnerLegalsViewModel.
   */
  public static String getClassName() {
    // Must equal PartnerLegalsViewModel's fully qualified name, because the view model key is
    // derived from it.
    return "fr.dratetro.useCases.partnerLegals.PartnerLegalsViewModel";
  }
}
