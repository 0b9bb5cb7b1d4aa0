/*
 * Converts between game UI models and game domain models in both directions, with a list helper
 * for the domain-to-UI side. Each of the four text fields is carried as a raw string plus a key.
 * Toward the domain they become I18nString values, and toward the UI they become a StringKey with
 * no prefix.
 */
package app.mapping.action

import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.model.Game
import co.belrovel.android.models.I18nString
import app.uimodels.GameUiModel

/**
 * A null text field on the UI side still yields an I18nString, with both raw and key set to null.
 */
fun GameUiModel.toConceptModel(): Game {
    return Game(
        id = this.id,
        titleKey =
            I18nString(
                raw = this.titleKey?.rawString(),
                key = this.titleKey?.key(),
            ),
        descriptionKey =
            I18nString(
                raw = this.descriptionKey?.rawString(),
                key = this.descriptionKey?.key(),
            ),
        rulesKey =
            I18nString(
                raw = this.rulesKey?.rawString(),
                key = this.rulesKey?.key(),
            ),
        ctaKey =
            I18nString(
                raw = this.ctaKey?.rawString(),
                key = this.ctaKey?.key(),
            ),
        logoUrl = this.logoUrl,
        pageUrl = this.pageUrl,
    )
}

/**
 * A missing domain text or raw value becomes an empty raw string, while a missing key stays null.
 */
fun Game.toUiConcept() =
    GameUiModel(
        id = id,
        titleKey =
            RawStringOrStringRes.StringKey(
                prefix = RawStringOrStringRes.Prefix.NoPrefix,
                rawString = titleKey?.raw.orEmpty(),
                key = titleKey?.key,
            ),
        descriptionKey =
            RawStringOrStringRes.StringKey(
                prefix = RawStringOrStringRes.Prefix.NoPrefix,
                rawString = descriptionKey?.raw.orEmpty(),
                key = descriptionKey?.key,
            ),
        rulesKey =
            RawStringOrStringRes.StringKey(
                prefix = RawStringOrStringRes.Prefix.NoPrefix,
                rawString = rulesKey?.raw.orEmpty(),
                key = rulesKey?.key,
            ),
        ctaKey =
            RawStringOrStringRes.StringKey(
                prefix = RawStringOrStringRes.Prefix.NoPrefix,
                rawString = ctaKey?.raw.orEmpty(),
                key = ctaKey?.key,
            ),
        logoUrl = logoUrl,
        pageUrl = pageUrl,
    )

/**
 * Keeps the input order, and an empty list maps to an empty list.
 */
fun List<Game>.toUiConcepts(): List<GameUiModel> = map { it.toUiConcept() }
