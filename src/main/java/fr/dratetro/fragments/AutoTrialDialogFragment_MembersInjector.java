/*
 * Dagger members injector that fills the userHandler field of an AutoTrialDialogFragment.
 * injectMembers takes a value from the provider on each call and passes it to the static
 * injectUserHandler. That method writes the field directly, so the field must be accessible from
 * this package.
 */
package fr.dratetro.fragments;

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoTrialDialogFragment_MembersInjector implements MembersInjector<AutoTrialDialogFragment> {
private final Provider<UserHandlerImpl> userHandlerProvider;

  public AutoTrialDialogFragment_MembersInjector(Provider<UserHandlerImpl> userHandlerProvider) {
    this.userHandlerProvider = userHandlerProvider;
  }

  public static MembersInjector<AutoTrialDialogFragment> create(
      Provider<UserHandlerImpl> userHandlerProvider) {
    return new AutoTrialDialogFragment_MembersInjector(userHandlerProvider);
  }

  @Override
  public void injectMembers(AutoTrialDialogFragment instance) {
    // Whether get() returns a shared instance or a new one depends on how UserHandlerImpl is
    // bound.
    injectUserHandler(instance, userHandlerProvider.get());
  }

  public static void injectUserHandler(AutoTrialDialogFragment instance,
      UserHandlerImpl userHandler) {
    instance.userHandler = userHandler;
  }
}
