package converters

import javax.inject.Inject

/**
 * Converts the API's articles for the legacy screens; the search view model receives it but calls
 * none of its conversions yet.
 */
class ArticleConverter @Inject constructor()
