/*
 * Dagger members injector that sets the analyticsTracker field of a CustomOneReaderActivity from
 * an AnalyticsController provider.
 */
package fr.dratetro.onereader;

import javax.inject.Provider;

import analytics4.AnalyticsController;

public final class CustomOneReaderActivityMembersInjector implements dagger.MembersInjector<CustomOneReaderActivity> {
  private final Provider<AnalyticsController> c_AnalyticsController;

  public CustomOneReaderActivityMembersInjector(Provider<AnalyticsController> c_AnalyticsController) {
    this.c_AnalyticsController = c_AnalyticsController;
  }

  public static dagger.MembersInjector<CustomOneReaderActivity> create(
      Provider<AnalyticsController> c_AnalyticsController) {
    return new CustomOneReaderActivityMembersInjector(c_AnalyticsController);
  }

  public static void injectAnalyticsTracker(CustomOneReaderActivity instance,
      AnalyticsController analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public void injectMembers(CustomOneReaderActivity instance) {
    // Queries the provider on each injection, so the binding's scope decides whether activities
    // share one controller.
    injectAnalyticsTracker(instance, c_AnalyticsController.get());
  }

  public void d(Object instance) {
    // Casts and delegates to injectMembers; an object of any other type throws ClassCastException.
    injectMembers((CustomOneReaderActivity) instance);
  }
}
