package co.belrovel.android.features.issues

import co.belrovel.android.models.SkeletonType

/**
 * UI-state for the issues screen.
 *
 * @property publicationName Name of the publication to display.
 * @property skeletonType Skeleton type of the screen, if any.
 */
data class IssuesState(val publicationName: String?, val skeletonType: SkeletonType?)
