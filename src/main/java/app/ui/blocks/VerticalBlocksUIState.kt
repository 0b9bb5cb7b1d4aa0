/*
 * Data holder for one vertical block, in which every field is nullable.
 */
package app.ui.blocks

data class VerticalBlocksUIState(
    val contentIdentifier: String?,
    val dataContentType: String?,
    val paramsDataType: Int?,
    val title: String?,
    val properties: Map<String, String>?,
)
