/*
 * Describes a page source whose page is a HasUserFullAccessToIssueUseCase value.
 */
package app.pdf.source

import descriptors.HasUserFullAccessToIssueUseCase
import kotlin.reflect.jvm.internal.impl.descriptors.s0_2

interface PageSource : s0_2 {

    val page: HasUserFullAccessToIssueUseCase

}
