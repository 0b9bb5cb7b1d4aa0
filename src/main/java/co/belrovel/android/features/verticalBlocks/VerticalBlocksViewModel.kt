/*
 * Reads navigation arguments from the saved state into a UI state and reports one screen-view
 * event when the view model is created. The exposed state is built once from those arguments, and
 * incoming events are ignored.
 */
package co.belrovel.android.features.verticalBlocks

import androidx.lifecycle.SavedStateHandle
import app.ui.blocks.VerticalBlocksUIState
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.analytics.AnalyticSection
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class VerticalBlocksViewModel
@Inject
constructor(
  private val trackingHandler: TrackingHandler,
  savedStateHandle: SavedStateHandle
) : FlowViewModel<VerticalBlocksUIState, Unit, Unit>() {

  companion object

  private val contentIdentifier: String? = savedStateHandle.get<String>("contentIdentifier")
  private val dataContentType: String? = savedStateHandle.get<String>("dataContentType")
  private val paramsDataType: Int? = savedStateHandle.get<Int>("paramsDataType")
  private val title: String? = savedStateHandle.get<String>("title")
  // This map feeds both the UI state and the tracking call, so if it is absent every tracked value
  // falls back to empty or null.
  private val properties: Map<String, String>? = savedStateHandle.get("properties")

  override val uiState: StateFlow<VerticalBlocksUIState> =
    MutableStateFlow(
        VerticalBlocksUIState(
          contentIdentifier,
          dataContentType,
          paramsDataType,
          title,
          properties
        )
      )
      .asStateFlow()

  init {
    // A missing "InternalLocation" key gives an empty screen name, and the screen is still
    // tracked.
    val analyticsScreen = AnalyticScreen(properties?.get("InternalLocation") ?: "")
    // Runs once per view model instance because it sits in init; section and subsection are null
    // when their keys are missing.
    trackingHandler.trackScreen(
      screen = analyticsScreen,
      section =
        properties?.get("SectionLocation")?.let { AnalyticSection(it) },
      subSection = properties?.get("LabelBlock")?.let { AnalyticSection(it) },
      extraProperties =
        mapOf(
          "ActionSource" to (properties?.get("ActionSource") ?: "")
        )
    )
  }

  // The event type is Unit, so there is nothing to handle.
  override fun onEvent(event: Unit) = Unit
}
