package fr.dratetro.useCases.payment;

/**
 * Injects the @Inject members of LKPaymentActivity: Hilt_LKPaymentActivity casts its component to this type; the activity component
 * implements it.
 */
public interface LKPaymentActivity_GeneratedInjector {
    void inject(LKPaymentActivity activity);
}
