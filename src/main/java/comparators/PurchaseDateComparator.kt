package comparators

import fr.dratetro.model.LKIssue

/**
 * Latest purchase first; issues never bought last.
 */
class PurchaseDateComparator : Comparator<LKIssue> {
    override fun compare(o1: LKIssue, o2: LKIssue): Int =
        compareValues(o2.purchaseDate, o1.purchaseDate)
}
