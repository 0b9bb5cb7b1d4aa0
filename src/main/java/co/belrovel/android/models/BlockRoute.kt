package co.belrovel.android.models

/**
 * This sealed class represents all possible routes determined by a block
 */
sealed class BlockRoute {
    //Deeplink route with properties
    data class Deeplink(val url: String, val properties: Map<String, Any>? = null) : BlockRoute()

    /**
     * Every field is nullable, so consumers must handle a see-all route lacking an identifier or
     * type.
     */
    data class SeeAll(
        val contentIdentifier: String?,
        val dataContentType: String?,
        val paramsDataType: Int?,
        val properties: Map<String, Any>? = null
    ) : BlockRoute()
}
