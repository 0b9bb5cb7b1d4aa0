/*
 * Holds the shared TechnicalReaderName values for the article and smart readers.
 */
package app.analytics

object TechnicalReaderNames {
    val articleReaderName = TechnicalReaderName("ArticleReader")
    val smartReaderName = TechnicalReaderName("SmartReader")
}
