package co.belrovel.android.networking

/** An HTTP status (code and message), or the repository's own: 1001 unknown host, 1002 unusable body, 520 other failure. */
open class CNStatus(val code: Int, val message: String)

/** The outcome of a cache read or write: 2000 done, 2001 failed. */
class CNCacheStatus(code: Int, message: String) : CNStatus(code, message)

/** A repository's answer: the parsed data (null when there is none) and its status. */
class CNResult<T>(val data: T, val status: CNStatus)
