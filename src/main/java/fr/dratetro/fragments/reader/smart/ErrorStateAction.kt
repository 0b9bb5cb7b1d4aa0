/*
 * A shared callback that does nothing when invoked.
 */
package fr.dratetro.fragments.reader.smart

object ErrorStateAction: () -> Unit {
  override fun invoke() {
    // Empty
  }
}
