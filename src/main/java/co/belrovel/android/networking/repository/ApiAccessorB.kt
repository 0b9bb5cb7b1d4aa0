/*
 * Declares an empty class with only a no-argument constructor.
 */
package co.belrovel.android.networking.repository

@Suppress("unused")
class ApiAccessorB constructor()
