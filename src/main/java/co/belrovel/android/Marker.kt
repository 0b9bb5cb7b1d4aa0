/*
 * Interface with no members, used only as a type tag.
 */
package co.belrovel.android

interface Marker
