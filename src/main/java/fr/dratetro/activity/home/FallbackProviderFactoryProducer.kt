/*
 * Returns the activity's default ViewModel factory on every invoke, so it fits anywhere a
 * factory-producer lambda is expected.
 */
package fr.dratetro.activity.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FallbackProviderFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
