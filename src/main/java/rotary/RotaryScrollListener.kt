/*
 * Adds a pre-pass callback and a main callback for rotary scroll events to a Compose node, each
 * returning a Boolean.
 */
package rotary

import androidx.compose.ui.node.DelegatableNode

/**
 * Listens to rotary scroll events.
 * */
interface RotaryScrollListener : DelegatableNode {
    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
    fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
