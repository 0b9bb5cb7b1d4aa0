package co.belrovel.android.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.j0_2;

public final class CoroutineScopeProvider implements Provider<j0_2> {
  @Override
  public j0_2 get() {
    // Holds no state; every get() runs the module method again.
    return provideCoroutineScope();
  }

  public static j0_2 provideCoroutineScope() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideDefaultDispatcher());
  }
}
