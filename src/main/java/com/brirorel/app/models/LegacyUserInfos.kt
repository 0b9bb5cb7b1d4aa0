/*
 * Serializable user flags; absent fields decode to false and null defaults.
 */
package com.brirorel.app.models

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class LegacyUserInfos(

    val resetPasswordRequired: Boolean = false,
    val loginType: LoginType? = null,
)
