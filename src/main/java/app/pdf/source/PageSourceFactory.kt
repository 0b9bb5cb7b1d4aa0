/*
 * Builds a PageSource from a page value of that same type.
 */
package app.pdf.source

import descriptors.HasUserFullAccessToIssueUseCase

interface PageSourceFactory {

    fun create(pageNumber: HasUserFullAccessToIssueUseCase): PageSource

}
