/*
 * Calls the given producer and casts its result to ViewModelStoreOwner; a null or other-typed
 * result makes the cast throw.
 */
package fr.dratetro.fragments.reader.smart

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer.invoke() as ViewModelStoreOwner
  }
}
