/*
 * Speaks a list of texts with the Android TextToSpeech engine and reports progress as
 * TextToPlayState values through a callback. Each speak call releases any earlier engine, creates
 * a new one and, once it initialises, queues every text as its own utterance under a random id.
 * PlaybackListener turns engine callbacks into states, using the first and last ids to mark start
 * and completion.
 */
package tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.evdarix.onereader.data.article.TextToPlayState
import java.util.UUID

class TextToSpeechPlayer(lang: String?) {
    private val locale =
        lang?.let {
            // Matches the language tag case-insensitively, so "en-us" finds en-US; with no match
            // or a null lang the device locale is used later.
            java.util.Locale.getAvailableLocales().firstOrNull { it.toLanguageTag().equals(lang, true) }
        }
    private var tts: TextToSpeech? = null


    fun release() {
        tts?.setOnUtteranceProgressListener(null)
        tts?.stop()
        tts?.shutdown()
        tts = null
    }

    fun speak(
        context: Context,
        textToSpeechList: List<String>,
        onStateChanged: (state: TextToPlayState) -> Unit
    ) {
        // An empty list returns without any state change, not even LOADING.
        if (textToSpeechList.isEmpty()) return

        onStateChanged(TextToPlayState.LOADING)

        textToSpeechList.forEachIndexed { i, word ->
            "$i: $word"
        }

        // associateBy keeps list order, which the listener needs to find the first and last
        // utterances; fresh UUID keys keep duplicate texts as separate entries.
        val textToSpeechMap =
            textToSpeechList.associateBy { UUID.randomUUID().toString() }

        val listener = PlaybackListener(
            textToSpeechMap,
            onStateChanged = onStateChanged,
        )
        release()
        // Initialisation completes asynchronously; a failed status reports STOPPED and speaks
        // nothing.
        tts = TextToSpeech(context.applicationContext) { status ->
            if (status != TextToSpeech.SUCCESS) {
                onStateChanged(TextToPlayState.STOPPED)
                return@TextToSpeech
            }
            with(this) {
                tts?.language = locale ?: context.resources.configuration.locale
                tts?.setOnUtteranceProgressListener(listener)

                var isFlush = false
                textToSpeechMap.forEach {
                    // The first utterance uses QUEUE_FLUSH to drop anything queued, every later
                    // one QUEUE_ADD.
                    tts?.speak(it.value, if (isFlush) TextToSpeech.QUEUE_ADD else TextToSpeech.QUEUE_FLUSH, null, it.key)
                    isFlush = true
                }
            }
        }
    }

    private class PlaybackListener(
        private val textToSpeechMap: Map<String, String>,
        private val onStateChanged: (state: TextToPlayState) -> Unit,
    ) : UtteranceProgressListener() {
        override fun onDone(utteranceId: String) {
            // Earlier utterances finishing report nothing; only the last id yields COMPLETED.
            if (utteranceId != textToSpeechMap.keys.last()) return
            onStateChanged(TextToPlayState.COMPLETED)
        }

        override fun onError(utteranceId: String) {
            onStateChanged(TextToPlayState.STOPPED)
        }

        override fun onStart(utteranceId: String) {
            if (utteranceId != textToSpeechMap.keys.first()) return
            onStateChanged(TextToPlayState.STARTED)
        }

        override fun onStop(utteranceId: String, interrupted: Boolean) {
            super.onStop(utteranceId, interrupted)

            onStateChanged(TextToPlayState.STOPPED)
        }

        override fun onError(utteranceId: String, errorCode: Int) {
            super.onError(utteranceId, errorCode)

            onStateChanged(TextToPlayState.STOPPED)
        }
    }

    companion object {
        private val TAG = TextToSpeechPlayer::class.java.simpleName
    }
}
