package co.belrovel.android.networking.legacy

/**
 * An answer of the legacy services with its status (exists nowhere else; written from
 * fr.dratetro.domain.handler.BaseHandler's calls).
 */
class LegacyResponse<T>(val data: T?, private val status: Status?) {
    fun status(): Status? = status

    /** The HTTP status code of the answer, null when there was none. */
    class Status(private val code: Int?) {
        fun code(): Int? = code
    }
}
