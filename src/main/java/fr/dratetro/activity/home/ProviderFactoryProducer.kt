/*
 * Reads the activity's defaultViewModelProviderFactory on each invoke rather than at construction,
 * so the lookup happens only when a factory is requested.
 */
package fr.dratetro.activity.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ProviderFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
