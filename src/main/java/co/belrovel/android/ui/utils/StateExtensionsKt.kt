package co.belrovel.android.ui.utils

import androidx.compose.runtime.State

// Reads the current value of a Compose state.
fun readStateValue(state: State<*>): Any? = stateValue(state)

/**
 * The type parameter lets a star-projected State be read as Any?.
 */
private fun <T> stateValue(state: State<T>): T = state.value
