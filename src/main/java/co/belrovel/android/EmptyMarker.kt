/*
 * Stateless singleton implementation of the Marker interface.
 */
package co.belrovel.android

object EmptyMarker : Marker
