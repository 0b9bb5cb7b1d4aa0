package uimodel

/** One category as the older category cards show it: its id, its key (what a selection reports), its name and image. */
data class CategoryUiModel(
    val id: Int,
    val key: String,
    val name: String,
    val imageUrl: String?,
)

/** The category cards' state: loading, loaded with the categories, or failed (the widget shows that itself). */
sealed class CategoryListModel {
    object Loading : CategoryListModel()

    object Error : CategoryListModel()

    data class Loaded(val categories: List<CategoryUiModel>) : CategoryListModel()
}
