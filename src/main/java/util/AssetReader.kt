package util

import android.content.Context

/** Reads a file of the app's assets as UTF-8 text; throws when the file is missing. */
fun readAsset(context: Context, fileName: String): String =
    context.assets.open(fileName).bufferedReader().use { it.readText() }
