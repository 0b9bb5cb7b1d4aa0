/*
 * Holds shared app URLs and builds sharing base URLs by substituting a store name into templates.
 */
package co.belrovel.android.models

data class AppCommonConfig(
    var faqUrl: String,
    var legalBaseUrls: String,
    var sharingArticlePlaceholderBaseUrl: String?,
    var sharingIssuePlaceholderBaseUrl: String?,
    var smartReaderFontsUrl: String? = null,
    val policyUrl: String? = null,
    val cgvUrl: String? = null
) {
    companion object {
        /**
         * Placeholder token; String.replace swaps every occurrence of it, not just the first.
         */
        const val URL_FORMATTED_NAME = "__UrlFormattedName__"
    }

    fun getSharingArticleBaseUrl(storeUrlFormattedName: String): String {
        // A null template gives an empty string; a template lacking the token comes back
        // unchanged.
        return sharingArticlePlaceholderBaseUrl?.replace(URL_FORMATTED_NAME, storeUrlFormattedName) ?: ""
    }

    fun getSharingIssueBaseUrl(storeUrlFormattedName: String): String {
        return sharingIssuePlaceholderBaseUrl?.replace(URL_FORMATTED_NAME, storeUrlFormattedName) ?: ""
    }
}
