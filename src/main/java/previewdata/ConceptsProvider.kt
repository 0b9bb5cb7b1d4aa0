/*
 * Fixed sample topic cards for previews, with no shared state.
 */
package previewdata

import app.uimodels.TopicCardUIModel
import co.belrovel.android.common.RawStringOrStringRes

/** Sample concepts for the concepts step's previews. */
object ConceptsProvider {
    /**
     * Each id is the lowercased name; indexes 0 and 3, Politics and Sport, start selected.
     */
    fun previewConcepts(): List<TopicCardUIModel> = listOf("Politics", "Economy", "Culture", "Sport", "Science", "Travel")
        .mapIndexed { index, name -> TopicCardUIModel(id = name.lowercase(), name = RawStringOrStringRes.RawString(name), isSelected = index % 3 == 0) }
}
