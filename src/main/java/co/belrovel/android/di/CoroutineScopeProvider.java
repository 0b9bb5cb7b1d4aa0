/*
 * Supplies a CoroutineDispatcher from DispatcherModule.INSTANCE.provideDefaultDispatcher. It needs
 * no inputs; get() delegates to the static method, which rejects a null result.
 */
package co.belrovel.android.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineScopeProvider implements Provider<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideCoroutineScope();
  }

  public static CoroutineDispatcher provideCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideDefaultDispatcher());
  }
}
