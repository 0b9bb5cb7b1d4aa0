package rotary

import androidx.compose.ui.node.f_2

/**
 * Listens to rotary scroll events.
 * */
interface RotaryScrollListener : f_2 {
    /**
     * Both handlers take the same event type and return a Boolean to the caller.
     */
    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
    fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
