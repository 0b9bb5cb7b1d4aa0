package co.belrovel.android.widgets.banner

/** Told when an affiliation banner is tapped, with the banner's id. */
fun interface BannerListener {
    fun onBannerClicked(id: String)
}
