package co.belrovel.android.developertools.ui.apicurls;

/**
 * Injects the @Inject members of ApiV2HostSettingsActivity: Hilt_ApiV2HostSettingsActivity casts its component to this type; the activity component
 * implements it.
 */
public interface ApiV2HostSettingsActivity_HiltComponent {
    void inject(ApiV2HostSettingsActivity activity);
}
