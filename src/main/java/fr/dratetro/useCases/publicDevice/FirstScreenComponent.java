package fr.dratetro.useCases.publicDevice;

/**
 * Injects the @Inject members of CNPublicDeviceFirstScreenActivity: Hilt_CNPublicDeviceFirstScreenActivity casts its component to this type; the activity component
 * implements it.
 */
public interface FirstScreenComponent {
    void inject(CNPublicDeviceFirstScreenActivity activity);
}
