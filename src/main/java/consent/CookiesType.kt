/*
 * Closed set of cookie categories; All sits alongside four specific ones.
 */
package consent

sealed interface CookiesType {

    data object Advertising : CookiesType

    data object Service : CookiesType

    data object Essential : CookiesType

    data object Statistical : CookiesType

    data object All : CookiesType
}
