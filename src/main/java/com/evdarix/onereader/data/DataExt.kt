package com.evdarix.onereader.data

import com.evdarix.onereader.data.article.ImageContent
import java.io.File

// Return local url if present and exist, else return the common url
val ImageContent.imageUrl: String
    get() = localUrl?.takeIf { File(it).exists() } ?: url
