/*
 * Serializable login kinds, each paired with a type string.
 */
package com.brirorel.app.models

import kotlinx.serialization.Serializable

@Serializable
enum class LoginType(val type: String) {
    Facebook("Facebook"),
    Email("Email");

    companion object {
        /**
         * Keys each constant by its type string for lookup.
         */
        private val map: Map<String, LoginType> = values().associateBy { it.type }
    }
}
