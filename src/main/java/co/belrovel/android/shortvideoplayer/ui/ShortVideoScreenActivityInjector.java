package co.belrovel.android.shortvideoplayer.ui;

/**
 * generatedComponent() is cast to this in inject(); the activity component lists it among its
 * supertypes (fr/dratetro/application/ActivityInjectorBase).
 */
public interface ShortVideoScreenActivityInjector {
  void injectShortVideoScreenActivity(ShortVideoScreenActivity shortVideoScreenActivity);
}
