/*
 * Returns a fixed, fully qualified view model class name.
 */
package fr.dratetro.useCases.splash;

public final class SplashScreenViewModelNames {

    public static String getName() {
        return "fr.dratetro.useCases.splash.SplashScreenViewModel";
    }
}
