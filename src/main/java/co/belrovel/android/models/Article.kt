package co.belrovel.android.models

import java.text.SimpleDateFormat

fun Article.getArticleSharingInfo(): String {
        val releaseDate = this.releaseDate
        var articleSharing:String = "${publication?.title} : $title"
        return if (releaseDate != null) {
                // Appends day, abbreviated month and year, formatted in the default locale.
                articleSharing += " ,${SimpleDateFormat("d MMM yyyy").format(releaseDate)}"
                articleSharing
        }
        else articleSharing
}
