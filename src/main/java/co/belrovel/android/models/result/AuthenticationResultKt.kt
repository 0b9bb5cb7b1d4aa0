/*
 * Turns a raw integer status into an AuthenticationStatusCode by comparing it with each constant's
 * code in turn. The JvmName keeps the Java facade class AuthenticationResultKt instead of the
 * default AuthenticationResultKtKt, so Java calls
 * AuthenticationResultKt.toAuthenticationStatusCode(code).
 */
@file:JvmName("AuthenticationResultKt")

package co.belrovel.android.models.result

/**
 * Codes without a branch, such as 500, map to UNKNOWN. So does 999, through else. The result is
 * never null.
 */
fun Int.toAuthenticationStatusCode() = when(this) {
    // Branch order does not matter since every code is distinct; 423, for example, matches only
    // TOO_MANY_DEVICES.
    AuthenticationResult.AuthenticationStatusCode.OK.code -> AuthenticationResult.AuthenticationStatusCode.OK
    AuthenticationResult.AuthenticationStatusCode.CREATED.code -> AuthenticationResult.AuthenticationStatusCode.CREATED
    AuthenticationResult.AuthenticationStatusCode.INVALID_CREDENTIALS.code -> AuthenticationResult.AuthenticationStatusCode.INVALID_CREDENTIALS
    AuthenticationResult.AuthenticationStatusCode.CONFLICT.code -> AuthenticationResult.AuthenticationStatusCode.CONFLICT
    AuthenticationResult.AuthenticationStatusCode.INVALID_USER.code -> AuthenticationResult.AuthenticationStatusCode.INVALID_USER
    AuthenticationResult.AuthenticationStatusCode.TOO_MANY_DEVICES.code -> AuthenticationResult.AuthenticationStatusCode.TOO_MANY_DEVICES
    AuthenticationResult.AuthenticationStatusCode.SHOULD_RESET_PASSWORD.code -> AuthenticationResult.AuthenticationStatusCode.SHOULD_RESET_PASSWORD
    AuthenticationResult.AuthenticationStatusCode.FORBIDDEN.code -> AuthenticationResult.AuthenticationStatusCode.FORBIDDEN
    // A new enum constant needs its own branch here, or its code falls through to UNKNOWN.
    AuthenticationResult.AuthenticationStatusCode.NOT_FOUND.code -> AuthenticationResult.AuthenticationStatusCode.NOT_FOUND
    else -> AuthenticationResult.AuthenticationStatusCode.UNKNOWN
}
