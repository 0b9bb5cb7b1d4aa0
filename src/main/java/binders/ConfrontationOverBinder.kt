package binders

import android.content.Context
import models.ConfrontationUiModel

/**
 * Binds a finished game's card when constructed, as [ConfrontationFlagsLoader] does: with both
 * scores known, its score-or-date slot shows the final score.
 */
class ConfrontationOverBinder(
    uiModel: ConfrontationUiModel,
    confrontationViews: ConfrontationFlagsLoader.ConfrontationViews,
    context: Context,
) {
    init {
        ConfrontationFlagsLoader(uiModel, confrontationViews, context)
    }
}
