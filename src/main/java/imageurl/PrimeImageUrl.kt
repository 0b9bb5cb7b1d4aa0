package imageurl

import android.net.Uri

/**
 * An article's prime image at the size it is shown: the size, and whether the image server may crop
 * on the picture's subject, go to the server as query parameters. A null URL stays null.
 */
fun String?.buildImagePrime(
    withSmartCrop: Boolean,
    width: Int,
    height: Int,
): String? =
    this?.let {
        Uri.parse(it).buildUpon()
            .appendQueryParameter("width", width.toString())
            .appendQueryParameter("height", height.toString())
            .appendQueryParameter("smartCrop", withSmartCrop.toString())
            .build()
            .toString()
    }
