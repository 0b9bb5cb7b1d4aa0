package co.belrovel.android.model

/**
 * One message the game page posts to the app (JSON: gameId, gameType, eventType; eventType is one
 * of [WebViewEventType]'s types).
 */
data class WebViewEventPayload(
    val gameId: String,
    val gameType: String,
    val eventType: String,
)
