/*
 * Describes a banner where only the image string is required and the rest default to null.
 */
package app.uimodels2

import java.util.HashMap

data class BannerUIModel(
    val image: String,
    val title: String? = null,
    val subtitle: String? = null,
    val deeplink: String? = null,
    val properties: HashMap<String, Any>? = null
)
