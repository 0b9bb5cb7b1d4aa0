package fr.dratetro.activity.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Resolves the activity's ViewModelStore at call time, for use as a store-producer lambda.
 */
class StoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
