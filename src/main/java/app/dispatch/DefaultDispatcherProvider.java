/*
 * Provides three ways to run work. A main-thread executor posts each task to a Handler on the main
 * Looper. A SerialExecutor wraps the executor passed in, and a coroutine dispatcher is built on
 * top of that SerialExecutor. All three are created once in the constructor, and the getters
 * return the same instances on every call.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import tasks.SerialExecutor;

public class DefaultDispatcherProvider implements DispatcherProvider
{
    private final CoroutineDispatcher coroutineDispatcher;
    final Handler mainHandler;
    private final Executor mainExecutor;
    private final SerialExecutor serialExecutor;
    
    public DefaultDispatcherProvider(@NonNull final Executor executor) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Runs tasks on the main thread.
        this.mainExecutor = new Executor() {
            @Override
            public void execute(@NonNull final Runnable runnable) {
                DefaultDispatcherProvider.this.mainHandler.post(runnable);
            }
        };
        this.serialExecutor = new SerialExecutor(executor);
        // Built once here, so repeated calls get one shared dispatcher rather than a new wrapper
        // each time, as the interface default would create.
        this.coroutineDispatcher = ExecutorsKt.from(this.serialExecutor);
    }
    
    @Override
    @NonNull
    public CoroutineDispatcher getCoroutineDispatcher() {
        return this.coroutineDispatcher;
    }
    
    /**
     * Returns the main-thread executor, not the executor passed to the constructor.
     */
    @Override
    @NonNull
    public Executor getExecutor() {
        return this.mainExecutor;
    }
    
    @Override
    @NonNull
    public SerialExecutor getSerialExecutor() {
        return this.serialExecutor;
    }
}
