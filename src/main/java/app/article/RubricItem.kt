/*
 * Rubric row with an optional title and reassignable click callback, always of RUBRIC type.
 */
package app.article

import feed.RubricAdapter
import feed.RubricAdapter.RubricType

class RubricItem(
    val title: String? = null,
    var onClick: (() -> Unit)? = null
) : RubricAdapter.RubricItem(RubricType.RUBRIC)
