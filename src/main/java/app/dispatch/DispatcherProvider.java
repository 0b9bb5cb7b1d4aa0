/*
 * Implementers supply a plain executor and a DispatchExecutor, and the default methods send
 * execute and the coroutine dispatcher through the DispatchExecutor.
 */
package app.dispatch;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public interface DispatcherProvider
{
    @NonNull
    default CoroutineDispatcher getCoroutineDispatcher() {
        // Wraps the serial executor in a fresh dispatcher on every call.
        return ExecutorsKt.from(this.getSerialExecutor());
    }
    
    default void execute(final @NonNull Runnable runnable) {
        this.getSerialExecutor().execute(runnable);
    }
    
    @NonNull
    Executor getExecutor();
    
    @NonNull
    DispatchExecutor getSerialExecutor();
}
