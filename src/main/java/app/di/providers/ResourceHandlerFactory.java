/*
 * Supplies a PageSource by taking a SkeletonPageSource from the wrapped provider and passing it to
 * HandlerModule.INSTANCE.bindContentHandler.
 */
package app.di.providers;

import app.skeleton.SkeletonPageSource;

import co.belrovel.android.handlers.PageSource;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResourceHandlerFactory implements Provider<PageSource> {
  private final Provider<SkeletonPageSource> provider;

  public ResourceHandlerFactory(Provider<SkeletonPageSource> provider) {
    this.provider = provider;
  }

  @Override
  public PageSource get() {
    // Each request consults the provider again, so this factory holds no PageSource between calls.
    return provideResourceHandler(provider.get());
  }

  public static ResourceHandlerFactory create(Provider<SkeletonPageSource> provider) {
    return new ResourceHandlerFactory(provider);
  }

  public static PageSource provideResourceHandler(SkeletonPageSource skeletonPageSource) {
    // A null module result raises NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(HandlerModule.INSTANCE.bindContentHandler(skeletonPageSource));
  }
}
