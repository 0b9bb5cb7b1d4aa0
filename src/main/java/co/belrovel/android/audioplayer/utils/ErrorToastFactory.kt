package co.belrovel.android.audioplayer.utils

import android.content.Context
import android.widget.Toast
import fr.dratetro.R
import javax.inject.Inject

/**
 * Shows the audio player's error as a short toast.
 */
class ErrorToastFactory @Inject constructor() {
    fun makeErrorToast(context: Context, exception: Throwable?) {
        Toast.makeText(context, R.string.player_error_message, Toast.LENGTH_SHORT).show()
    }
}
