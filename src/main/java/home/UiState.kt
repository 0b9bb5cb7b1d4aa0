package home

/**
 * The home screen's state (MyHomeViewModel): its tabs, whether they are being built, and the
 * selected tab's index.
 */
data class UiState(
    val tabs: List<HomeTab> = emptyList(),
    val isLoading: Boolean = true,
    val selectedIndex: Int = 0,
)
