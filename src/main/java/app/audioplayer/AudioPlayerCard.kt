/*
 * Sealed base type extended by the item card and the loading card.
 */
package app.audioplayer

sealed class AudioPlayerCard
