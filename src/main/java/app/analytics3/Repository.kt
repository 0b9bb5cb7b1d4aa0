package app.analytics3

/**
 * Implementations only have to supply the API key.
 */
interface Repository {

    /**
     * Api key.
     */
    val apiKey: String
}
