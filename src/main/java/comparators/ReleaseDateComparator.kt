package comparators

import fr.dratetro.model.LKIssue

/**
 * Newest release first; issues without a release date last.
 */
class ReleaseDateComparator : Comparator<LKIssue> {
    override fun compare(o1: LKIssue, o2: LKIssue): Int =
        compareValues(o2.releaseDate, o1.releaseDate)
}
