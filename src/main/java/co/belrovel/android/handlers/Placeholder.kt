/*
 * Declares a class with no members, state or behaviour.
 */
package co.belrovel.android.handlers

class Placeholder
