package delegates

/**
 * Told by CNPartnerLoginCompactView when its row of partner logos is clicked.
 */
interface PartnerLoginDelegate {
    fun onPartnerLogosClick()
}
