/*
 * Pushes every text change of an EditText into a producer channel, and onTextChanged is the only
 * callback that sends.
 */
package co.belrovel.android.utils.extensions

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope

class TextChangeListener(private val channel: ProducerScope<CharSequence?>) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // purposedly empty
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // purposedly empty
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // trySend never suspends, so a change is dropped if the channel is full or closed.
        channel.trySend(text)
    }
}
