/*
 * Defines a Boolean IsError semantics key and a delegated property for setting or reading it on
 * semantics receivers.
 */
package semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private val IsErrorKey = SemanticsPropertyKey<Boolean>("IsError")
var SemanticsPropertyReceiver.isErrorFlag by IsErrorKey
