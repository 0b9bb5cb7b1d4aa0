/*
 * Supplies CreationExtras for a view model lookup: a given producer wins; else the owner's default
 * extras if it has a default factory, otherwise CreationExtras.Empty. The owner Lazy is only
 * touched without a producer.
 */
package fr.dratetro.fragments.reader.smart

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    extrasProducer?.let { return it.invoke() }
    val owner = ownerDelegate.value
    return if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
  }
}
