/*
 * Builds the push solicitation widget for a push solicitation block. An error shows nothing, and a
 * loaded state shows one widget bound to its ui model and the item listener.
 */
package co.belrovel.android.blocks.ui.builder

import app.uimodels2.PushSolicitationState
import co.belrovel.android.blocks.ui.Block
import co.belrovel.android.widgets.PushSolicitationWidgetModel
import co.belrovel.android.widgets.UIModelAndListener
import com.airbnb.epoxy.EpoxyModel

public class PushSolicitationBlockBuilder : EpoxyModelBuilder {
    override fun Block.buildModels(
        epoxyModelBuilderParams: EpoxyModelBuilderParams
    ): List<EpoxyModel<*>> {
        // This is a hard cast, so the method must only be called with Block.PushSolicitation. Any
        // other block throws ClassCastException.
        val blockAsPushSolicitation = this as Block.PushSolicitation

        return when (val uiModel = blockAsPushSolicitation.uiModel) {
            is PushSolicitationState.PushSolicitationError -> emptyList()
            is PushSolicitationState.Loaded -> modelListOf(
                PushSolicitationWidgetModel()
                    .id("PushSolicitation${epoxyModelBuilderParams.modelId}")
                    .setBindUiModelAndListener(
                        UIModelAndListener(
                            uiModel = uiModel.pushSolicitation,
                            listener = epoxyModelBuilderParams.itemListener
                        )
                    )
            )
        }
    }
}
