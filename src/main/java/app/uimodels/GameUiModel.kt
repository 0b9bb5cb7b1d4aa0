/*
 * All seven fields are nullable with null defaults, so GameUiModel() is valid and callers set only
 * the values they know.
 */
package app.uimodels

import co.belrovel.android.common.RawStringOrStringRes

data class GameUiModel(
    val id: String? = null,
    val titleKey: RawStringOrStringRes? = null,
    val descriptionKey: RawStringOrStringRes? = null,
    val rulesKey: RawStringOrStringRes? = null,
    val ctaKey: RawStringOrStringRes? = null,
    val logoUrl: String? = null,
    val pageUrl: String? = null,
)
