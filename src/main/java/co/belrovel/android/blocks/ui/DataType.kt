/*
 * Enumerates block data kinds, each paired with a fixed integer id.
 */
package co.belrovel.android.blocks.ui

enum class DataType(val id: Int) {

    Unknown(0),
    ForYou(1),
    RelatedArticles(2),
    Concept(3),
    Recent(4),
    Popular(5),
    BestOf(6),
    PreferredContent(7),
}
