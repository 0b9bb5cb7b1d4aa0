/*
 * Contract for errors that report a StatusCode, whose value implementers supply.
 */
package co.belrovel.android.models

interface NetworkError {
    val statusCode: StatusCode
}
