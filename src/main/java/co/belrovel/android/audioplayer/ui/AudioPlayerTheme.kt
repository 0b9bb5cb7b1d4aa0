/*
 * Restyles the audio player screen for a dark or a light look through one extension on its view
 * binding. It first clears the background of four icon buttons and the thumbnail. It then sets
 * text colors, icon images, the thumbnail card color and tint, button visibility, and progress and
 * seek bar tints from either the dark or the light resource set. Colors are resolved through the
 * root view's context.
 */
package co.belrovel.android.audioplayer.ui

import android.content.res.ColorStateList
import android.view.View
import fr.dratetro.R
import co.belrovel.android.audioplayer.databinding.FragmentAudioPlayerBinding

/**
 * Every view set in one branch is also set in the other, so calling this again with the other
 * value fully replaces the previous theme's settings.
 */
fun FragmentAudioPlayerBinding.applyTheme(isDark: Boolean) {
    val context = root.context

    // Backgrounds are cleared before the branch so that both themes show these icons and the
    // thumbnail without their default background.
    repeatButton.background = null
    favoriteButton.background = null
    rewindButton.background = null
    shareButton.background = null
    thumbnail.background = null

    if (isDark) {
        elapsedText.setTextColor(R.color.audio_player_text_primary.let { context.getColor(it) })
        repeatButton.setImageResource(R.drawable.ic_audio_repeat)
        favoriteButton.setImageResource(R.drawable.ic_audio_favorite)
        rewindButton.setImageResource(R.drawable.ic_audio_rewind)
        shareButton.setImageResource(R.drawable.ic_audio_share)
        thumbnailCard.setBackgroundColor(context.getColor(R.color.audio_player_thumbnail_background))
        titleView.setTextColor(R.color.audio_player_text_primary.let { context.getColor(it) })
        durationText.setTextColor(R.color.audio_player_text_primary.let { context.getColor(it) })
        thumbnail.imageTintList = ColorStateList.valueOf(context.getColor(R.color.audio_player_thumbnail_tint))
        // The dark look shows the more button and hides close, and the light look does the
        // reverse; play/pause is hidden in both.
        moreButton.visibility = View.VISIBLE
        closeButton.visibility = View.GONE
        playPauseButton.visibility = View.GONE
        progressBar.progressBackgroundTintList = ColorStateList.valueOf(context.getColor(R.color.audio_player_progress_track))
        progressBar.progressTintList = ColorStateList.valueOf(context.getColor(R.color.audio_player_progress_fill))
        seekBar.progressBackgroundTintList = ColorStateList.valueOf(context.getColor(R.color.audio_player_progress_track))
        seekBar.progressTintList = ColorStateList.valueOf(context.getColor(R.color.audio_player_progress_fill))
        // The thumb gets its own color here, while the light branch reuses the progress fill color
        // for it.
        seekBar.thumbTintList = ColorStateList.valueOf(context.getColor(R.color.seekbar_thumb))
    } else {
        elapsedText.setTextColor(R.color.audio_player_text_secondary.let { context.getColor(it) })
        repeatButton.setImageResource(R.drawable.ic_audio_repeat_light)
        favoriteButton.setImageResource(R.drawable.ic_audio_favorite_light)
        rewindButton.setImageResource(R.drawable.ic_audio_rewind_light)
        shareButton.setImageResource(R.drawable.ic_audio_share_light)
        thumbnailCard.setBackgroundColor(context.getColor(R.color.audio_player_thumbnail_background_light))
        titleView.setTextColor(context.getColor(R.color.audio_player_text_secondary))
        durationText.setTextColor(context.getColor(R.color.audio_player_text_secondary))
        thumbnail.imageTintList = ColorStateList.valueOf(context.getColor(R.color.audio_player_thumbnail_tint_light))
        moreButton.visibility = View.GONE
        closeButton.visibility = View.VISIBLE
        playPauseButton.visibility = View.GONE
        progressBar.progressBackgroundTintList = ColorStateList.valueOf(context.getColor(R.color.audio_player_progress_track_light))
        progressBar.progressTintList = ColorStateList.valueOf(context.getColor(R.color.audio_player_progress_fill_light))
        seekBar.progressBackgroundTintList = ColorStateList.valueOf(context.getColor(R.color.audio_player_progress_track_light))
        seekBar.progressTintList = ColorStateList.valueOf(context.getColor(R.color.audio_player_progress_fill_light))
        seekBar.thumbTintList = ColorStateList.valueOf(context.getColor(R.color.audio_player_progress_fill_light))
    }
}
