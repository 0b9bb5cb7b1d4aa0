/*
 * Returns the ViewModelStore of the owner held in the Lazy, resolving that owner on first use.
 */
package fr.dratetro.fragments.reader.smart

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return ownerDelegate.value.viewModelStore
  }
}
