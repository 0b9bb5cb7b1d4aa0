/*
 * Runs each command immediately on the calling thread, with no queue.
 */
package tasks

import java.util.concurrent.Executor

internal object DirectExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
