/*
 * Returns a fixed, fully qualified view model class name.
 */
package fr.dratetro.useCases.signup.offer;

public final class OnboardingOfferViewModelNames {

    public static String getName() {
        return "fr.dratetro.useCases.signup.offer.OnboardingOfferViewModel";
    }
}
