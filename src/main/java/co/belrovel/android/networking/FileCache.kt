package co.belrovel.android.networking

import java.io.File

/** The cache files of CNCacheRequest: the text of one answer per file. */
object FileCache {
    fun read(path: String): String? = File(path).takeIf { it.isFile }?.readText()

    fun write(json: String, path: String) = File(path).writeText(json)

    fun clear(path: String): Boolean = File(path).delete()
}
