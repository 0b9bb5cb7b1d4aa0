/*
 * Names three signup contexts: password reset, account validation and registration.
 */
package fr.dratetro.useCases.signup

enum class ContextType {
    ResetPassword,
    ValidateAccount,
    Registration,
}
