/*
 * Logs each JSON message that a game page's script posts, then passes it unchanged to the onEvent
 * callback.
 */
package app.games

import android.webkit.JavascriptInterface
import logging.Logger
import ui.events.UiEvent

class GameWebViewBridge(
    private val onEvent: (UiEvent) -> Unit
) {

    @JavascriptInterface
    fun postMessage(json: String) {
        Logger.d("[Games] WebViewEvent : $json")
        onEvent(UiEvent.OnJavascriptEvent(json))
    }
}
