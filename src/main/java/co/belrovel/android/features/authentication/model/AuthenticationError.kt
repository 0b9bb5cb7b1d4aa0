/*
 * Lists the outcomes an authentication step can report as a sealed set of singleton objects, so a
 * `when` over them can be exhaustive. Each object overrides toString with a fixed label used in
 * logs and string comparisons.
 */
package co.belrovel.android.features.authentication.model

sealed interface AuthenticationError {
    /**
     * NoError prints as "None", not its own name; every other case returns its own name.
     */
    data object NoError : AuthenticationError {
        override fun toString(): String {
            return "None"
        }
    }
    data object DefaultError : AuthenticationError {
        override fun toString(): String {
            return "DefaultError"
        }
    }

    data object NotFound : AuthenticationError {
        override fun toString(): String {
            return "NotFound"
        }
    }

    data object ExpiredValidationToken : AuthenticationError {
        override fun toString(): String {
            return "ExpiredValidationToken"
        }
    }

    data object ExternalLoginError : AuthenticationError {
        override fun toString(): String {
            return "ExternalLoginError"
        }
    }

    data object Forbidden : AuthenticationError {
        override fun toString(): String {
            return "Forbidden"
        }
    }
    data object NoInternetError : AuthenticationError {
        override fun toString(): String {
            return "NoInternetError"
        }
    }
}
