/*
 * Exposes an EditText's text changes as a Flow. Each collection attaches its own
 * TextChangeListener and detaches it when collection ends.
 */
package co.belrovel.android.utils.extensions

import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

fun EditText.textChanges(): Flow<CharSequence?> {
    return channelFlow<CharSequence?> {
        val listener = TextChangeListener(this)
        addTextChangedListener(listener)
        awaitClose { removeTextChangedListener(listener) }
    }
}
