package co.belrovel.android.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.j0_2;

public final class CoroutineDispatcherProvider implements Provider<j0_2> {
  @Override
  public j0_2 get() {
    // Holds no state; every get() runs the module method again.
    return provideCoroutineDispatcher();
  }

  public static j0_2 provideCoroutineDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideIoDispatcher());
  }
}
