package deeplink

/**
 * A deep-link handler that keeps the query parameters of the last link it handled
 * (DeepLinkHandlerImpl: the utm_* tracking values among them).
 */
interface DeepLinkHandler {
    fun deepLinkParams(): MutableMap<String, String>
}
