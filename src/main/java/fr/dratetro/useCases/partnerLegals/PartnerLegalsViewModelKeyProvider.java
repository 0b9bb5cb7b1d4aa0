/*
 * Supplies PartnerLegalsViewModel's fully qualified class name as a String key, either through
 * get() on a shared instance or through the static getViewModelKey.
 */
package fr.dratetro.useCases.partnerLegals;

import javax.inject.Provider;

public final class PartnerLegalsViewModelKeyProvider implements Provider {

  @Override
  public String get() {
    return getViewModelKey();
  }

  public static String getViewModelKey() {
    // checkNotNullFromProvides fails if the name is null; the constant returned by getClassName
    // passes.
    return dagger.internal.Preconditions.checkNotNullFromProvides(PartnerLegalsViewModelName.getClassName());
  }

  private static final class Holder {
    private static final PartnerLegalsViewModelKeyProvider INSTANCE = new PartnerLegalsViewModelKeyProvider();

    static PartnerLegalsViewModelKeyProvider instance() {
      return INSTANCE;
    }
  }

  public static PartnerLegalsViewModelKeyProvider getInstance() {
    return Holder.instance();
  }
}
