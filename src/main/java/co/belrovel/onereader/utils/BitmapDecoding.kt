package co.belrovel.onereader.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** The image these bytes encode (PNG, JPEG...), or null when they encode none. */
fun ByteArray.decodeBitmap(): Bitmap? = BitmapFactory.decodeByteArray(this, 0, size)
