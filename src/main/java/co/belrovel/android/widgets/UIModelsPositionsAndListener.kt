/*
 * Carries models, two positions, an optional listener and explicitFeedback, which is false unless
 * set.
 */
package co.belrovel.android.widgets

data class UIModelsPositionsAndListener<T>(
    val uiModels: List<T>,
    val position: Int,
    val blockPosition: Int,
    val listener: BlockActionListener?,
    val explicitFeedback: Boolean = false,
)
