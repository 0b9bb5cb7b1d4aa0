/*
 * Orders issues newest first by comparing the second issue's creationDate with the first's; a null
 * date on the second issue yields 0, meaning equal.
 */
package co.belrovel.android.utils

import co.belrovel.android.models.IssueLibrary
import fr.dratetro.extensions.safeLet
import java.util.Comparator

class IssuesComparatorByPurchaseDate : Comparator<IssueLibrary> {
    override fun compare(
        issue1: IssueLibrary,
        issue2: IssueLibrary,
    ): Int =
        safeLet(issue1, issue2) { safeIssue1, safeIssue2 ->
            safeIssue2.creationDate?.compareTo(safeIssue1.creationDate)
        } ?: 0
}
