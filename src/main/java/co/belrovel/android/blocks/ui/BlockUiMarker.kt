/*
 * Declares an empty class with no members, state or behavior.
 */
package co.belrovel.android.blocks.ui

class BlockUiMarker
