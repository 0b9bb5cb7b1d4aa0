/*
 * Holds a game's status: nullable elapsed count, localized detail and code, and raw value.
 */
package co.belrovel.android.models.exhibition

import co.belrovel.android.models.I18nString

data class GameStatus(val elapsed: Int?, val detail: I18nString?, val code: I18nString?, val value: String?)
