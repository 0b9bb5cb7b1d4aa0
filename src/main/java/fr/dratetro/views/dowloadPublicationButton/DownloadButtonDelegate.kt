package fr.dratetro.views.dowloadPublicationButton

/** The host of a download button: told when a tap needs the issue bought first (not purchased, not unlocked). */
fun interface DownloadButtonDelegate {
    fun onPurchaseRequired()
}
