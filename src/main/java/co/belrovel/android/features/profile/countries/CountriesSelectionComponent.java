package co.belrovel.android.features.profile.countries;

/**
 * Injects the @Inject members of CountriesSelectionActivity: Hilt_CountriesSelectionActivity casts its component to this type; the activity component
 * implements it.
 */
public interface CountriesSelectionComponent {
    void inject(CountriesSelectionActivity activity);
}
