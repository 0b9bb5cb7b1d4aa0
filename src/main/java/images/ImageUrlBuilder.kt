package images

import imageurl.buildImagePrime

/**
 * The URL of a remote image at the size it is shown: the size and whether the image server may crop
 * on the picture's subject go to the server as query parameters (see [buildImagePrime]). A size of 0
 * (a view not yet measured, a preload) asks for the original image: the URL stays as it is.
 */
object ImageUrlBuilder {
    @JvmStatic
    fun build(url: String?, smartCrop: Boolean, width: Int, height: Int): String? =
        if (width <= 0 || height <= 0) url else url.buildImagePrime(smartCrop, width, height)
}
