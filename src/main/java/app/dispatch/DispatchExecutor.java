/*
 * An Executor that can also be asked isSequential; DispatcherProvider exposes one as its serial
 * executor.
 */
package app.dispatch;

import java.util.concurrent.Executor;

public interface DispatchExecutor extends Executor
{
    boolean isSequential();
}
