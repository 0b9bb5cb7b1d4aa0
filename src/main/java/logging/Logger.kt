/*
 * Logging entry point that forwards every call to Timber: several property and function aliases
 * return the same object, and each log method, under many names, maps to one Timber priority
 * (debug, info, warning or error), spreading its arguments into Timber's varargs. tag sets
 * Timber's tag for the following call and returns the logger so the two chain.
 */
package logging

import timber.log.Timber

/**
 * The app's logging facade. Every call hands on to Timber: nothing is written until a tree is
 * planted (LKApplication plants [Tree] in debug builds). Messages take String.format arguments.
 */
object Logger {

    /** The same logger under the names its callers reach it by. */
    @JvmStatic val log: Logger get() = this
    @JvmStatic val instance: Logger get() = this
    @JvmStatic val writer: Logger get() = this
    @JvmStatic val i: Logger get() = this
    /**
     * Java callers reach these through static getters such as Logger.getLog() or Logger.get(), all
     * returning the one object.
     */
    @JvmStatic fun get(): Logger = this

    /** Logs to logcat, tagged with the calling class. */
    open class Tree : Timber.DebugTree()

    /**
     * Every planted tree receives each later log call.
     */
    @JvmStatic fun plant(tree: Timber.Tree) = Timber.plant(tree)

    /** The tag applies to the next message only. */
    @JvmStatic fun tag(tag: String): Logger {
        /**
         * Timber keeps this tag per thread, so the tagged message must be logged on the same
         * thread.
         */
        Timber.tag(tag)
        return this
    }

    /**
     * Debug priority: d, debug, log and logMessage; args are spread with * so Timber formats the
     * message with them.
     */
    @JvmStatic fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun d(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.d(throwable, message, *args)
    /**
     * Logs the throwable with no message.
     */
    @JvmStatic fun d(throwable: Throwable?) = Timber.d(throwable)
    @JvmStatic fun debug(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)
    @JvmStatic fun logMessage(message: String?, vararg args: Any?) = Timber.d(message, *args)

    /**
     * Info priority: i, info and logInfo.
     */
    @JvmStatic fun i(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun i(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.i(throwable, message, *args)
    @JvmStatic fun info(message: String?, vararg args: Any?) = Timber.i(message, *args)
    @JvmStatic fun logInfo(message: String?, vararg args: Any?) = Timber.i(message, *args)

    /**
     * Warning priority: w, warn, warning and logWarning.
     */
    @JvmStatic fun w(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun w(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.w(throwable, message, *args)
    @JvmStatic fun w(throwable: Throwable?) = Timber.w(throwable)
    @JvmStatic fun warn(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warn(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.w(throwable, message, *args)
    @JvmStatic fun warning(message: String?, vararg args: Any?) = Timber.w(message, *args)
    @JvmStatic fun warning(throwable: Throwable?) = Timber.w(throwable)
    @JvmStatic fun logWarning(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.w(throwable, message, *args)
    @JvmStatic fun logWarning(throwable: Throwable?) = Timber.w(throwable)

    /**
     * Error priority for all the remaining names, f included.
     */
    @JvmStatic fun e(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun e(exception: Throwable?, message: String?, vararg args: Any?) = Timber.e(exception, message, *args)
    @JvmStatic fun e(exception: Throwable?) = Timber.e(exception)
    @JvmStatic fun f(exception: Throwable?, message: String?, vararg args: Any?) = Timber.e(exception, message, *args)
    @JvmStatic fun error(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun error(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.e(throwable, message, *args)
    @JvmStatic fun error(throwable: Throwable?) = Timber.e(throwable)
    @JvmStatic fun errorWithMessage(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.e(throwable, message, *args)
    @JvmStatic fun exception(throwable: Throwable?) = Timber.e(throwable)
    @JvmStatic fun exception(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.e(throwable, message, *args)
    @JvmStatic fun logError(message: String?, vararg args: Any?) = Timber.e(message, *args)
    @JvmStatic fun logError(throwable: Throwable?) = Timber.e(throwable)
    @JvmStatic fun logError(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.e(throwable, message, *args)
    @JvmStatic fun logErrorMessage(throwable: Throwable?, message: String?, vararg args: Any?) = Timber.e(throwable, message, *args)
    /**
     * logException and logThrowable match error(throwable): error priority, no message.
     */
    @JvmStatic fun logException(throwable: Throwable?) = Timber.e(throwable)
    @JvmStatic fun logThrowable(throwable: Throwable?) = Timber.e(throwable)
}
