/*
 * Dagger members injector that fills the userHandler field of a PartnerWelcomeDialogFragment.
 * injectMembers takes a value from the provider on each call and hands it to the static
 * injectUserHandler, which assigns the field directly.
 */
package fr.dratetro.fragments;

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HiltFragment_MembersInjector implements MembersInjector<PartnerWelcomeDialogFragment> {
private final Provider<UserHandlerImpl> userHandlerProvider;

  public HiltFragment_MembersInjector(Provider<UserHandlerImpl> userHandlerProvider) {
    this.userHandlerProvider = userHandlerProvider;
  }

  public static MembersInjector<PartnerWelcomeDialogFragment> create(
      Provider<UserHandlerImpl> userHandlerProvider) {
    return new HiltFragment_MembersInjector(userHandlerProvider);
  }

  @Override
  public void injectMembers(PartnerWelcomeDialogFragment instance) {
    // Whether the provider returns one shared handler or a new one on each call depends on the
    // UserHandlerImpl binding.
    injectUserHandler(instance, userHandlerProvider.get());
  }

  public static void injectUserHandler(PartnerWelcomeDialogFragment instance,
      UserHandlerImpl userHandler) {
    instance.userHandler = userHandler;
  }
}
