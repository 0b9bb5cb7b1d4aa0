/*
 * Hands out the activity's own ViewModelStore, so ViewModels kept in it share the activity's
 * lifetime.
 */
package fr.dratetro.activity.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class FallbackStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
