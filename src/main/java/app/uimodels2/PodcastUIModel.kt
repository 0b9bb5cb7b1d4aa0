/*
 * Display data for one podcast; every field except id may be null.
 */
package app.uimodels2

data class PodcastUIModel(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val image: String?,
    val publicationName: String?,
    val mediaTrackId: Int?,
    val mediaId: Int?,
    val properties: HashMap<String, Any>?
)
