/*
 * Reads text aloud through the Android TextToSpeech engine and reports progress to one
 * BitmapCallback as TextToPlayState values. playText stores the listener, splits the text into
 * chunks the engine accepts, reports LOADING and creates the engine. Once the engine's init
 * callback fires, startSpeaking queues every chunk and installs a progress listener that updates
 * the shared playing flag. That listener posts STARTED, COMPLETED or STOPPED through
 * BackgroundRunner. pause and stop both halt and shut down the engine; stop also drops the engine
 * reference and clears the listener after reporting STOPPED.
 */
package co.belrovel.onereader.feature.base.viewmodel

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.evdarix.onereader.data.article.TextToPlayState
import co.belrovel.onereader.repository.BitmapCallback
import co.belrovel.onereader.utils.BackgroundRunner
import java.util.Locale

class TextToSpeechController {
    private var tts: TextToSpeech? = null

    var listener: BitmapCallback<TextToPlayState>? = null
        private set

    private var playing: Boolean = false

    fun getIsPlaying(): Boolean {
        return playing
    }

    fun setPlaying(value: Boolean) {
        playing = value
    }

    // Splits the text into chunks that fit the engine's maximum input length
    private fun splitText(textToPlay: String): List<String> {
        // With a limit of 4000 and a 9000-character text, the loop yields substrings 0–4000,
        // 4000–8000 and 8000–9000, and coerceAtMost keeps the last end inside the string; an empty
        // text yields an empty list.
        val result = arrayListOf<String>()
        var index = 0
        while (index < textToPlay.length) {
            result.add(
                textToPlay.substring(
                    index,
                    (index + TextToSpeech.getMaxSpeechInputLength()).coerceAtMost(
                        textToPlay.length,
                    ),
                ),
            )
            index += TextToSpeech.getMaxSpeechInputLength()
        }
        return result
    }

    private fun releaseTts() {
        playing = false
        tts?.stop()
        tts?.shutdown()
    }

    fun pause() {
        tts?.let {
            if (it.isSpeaking) {
                releaseTts()
                // pause acts only while the engine is speaking, and the state change is delivered
                // through BackgroundRunner like the progress callbacks.
                BackgroundRunner.run { listener?.onStateChanged(TextToPlayState.STOPPED) }
            }
        }
    }

    fun stop() {
        releaseTts()

        // With the reference gone, later pause calls do nothing until playText creates a new
        // engine.
        tts = null

        BackgroundRunner.run {
            listener?.onStateChanged(TextToPlayState.STOPPED)
            // The listener is cleared inside the posted block, after STOPPED has been delivered to
            // it.
            listener = null
        }
    }

    fun playText(
        context: Context,
        textToPlay: String,
        listener: BitmapCallback<TextToPlayState>,
    ) {
        this.listener = listener
        val textToSpeechArray = splitText(textToPlay)
        // LOADING is reported synchronously on the caller's thread, unlike the other states.
        listener.onStateChanged(TextToPlayState.LOADING)
        // Engine initialization is asynchronous, and the lambda runs only once it finishes.
        tts = TextToSpeech(context) { status -> startSpeaking(textToSpeechArray, listener, status) }
    }

    private fun startSpeaking(
        textToSpeechArray: List<String>,
        listener: BitmapCallback<TextToPlayState>,
        status: Int,
    ) {
        tts?.language = Locale.getDefault()
        tts?.setOnUtteranceProgressListener(
            object : UtteranceProgressListener() {
                // Every chunk is a separate utterance, so onStart and onDone fire per chunk and
                // STARTED and COMPLETED are posted for each one.
                override fun onDone(utteranceId: String) {
                    setPlaying(false)
                    BackgroundRunner.run { listener.onStateChanged(TextToPlayState.COMPLETED) }
                }

                override fun onError(utteranceId: String) {
                    setPlaying(false)
                    BackgroundRunner.run { listener.onStateChanged(TextToPlayState.STOPPED) }
                }

                override fun onStart(utteranceId: String) {
                    setPlaying(true)
                    BackgroundRunner.run { listener.onStateChanged(TextToPlayState.STARTED) }
                }
            },
        )
        // QUEUE_FLUSH drops anything the engine still had queued; the remaining chunks use
        // QUEUE_ADD so they play in order after it.
        tts?.speak(textToSpeechArray[0], TextToSpeech.QUEUE_FLUSH, null, "")
        for (i in 1..<textToSpeechArray.size) {
            tts?.speak(textToSpeechArray[i], TextToSpeech.QUEUE_ADD, null, "")
        }
    }
}
