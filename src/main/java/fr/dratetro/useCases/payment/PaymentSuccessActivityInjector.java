/*
 * The single inject entry point that fills an LKPaymentSuccessActivity's members.
 */
package fr.dratetro.useCases.payment;

public interface PaymentSuccessActivityInjector {
    void inject(LKPaymentSuccessActivity lKPaymentSuccessActivity);
}
