package accessibility

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Whether a field shows an error, for tests and accessibility tools reading the semantics tree. */
val ErrorKey = SemanticsPropertyKey<Boolean>("Error")

var SemanticsPropertyReceiver.error by ErrorKey
