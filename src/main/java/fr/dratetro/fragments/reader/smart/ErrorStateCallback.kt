/*
 * Singleton callback of type () -> Unit whose invocation does nothing.
 */
package fr.dratetro.fragments.reader.Smart

internal object ErrorStateCallback : () -> Unit {
    override fun invoke() { /* no-op */ }
}
