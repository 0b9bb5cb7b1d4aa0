package co.belrovel.android.ui.utils

import android.util.Patterns
import java.util.regex.Pattern

/** The shape a well-formed e-mail address has. */
val emailPattern: Pattern = Patterns.EMAIL_ADDRESS
