package co.belrovel.android.widgets

/**
 * Groups a model list with one position; the listener may be null.
 */
data class UIModelsPositionAndListener<T>(
    val uiModels: List<T>,
    val position: Int,
    val listener: BlockActionListener?,
) {
    val list: List<T>
        get() = uiModels
}

/** The older widgets' name for it, reading the models as [list]. */
typealias ListPositionAndListener<T> = UIModelsPositionAndListener<T>
