package links

/**
 * Where a partner's sign-in link sends the reader once signed in (written from AuthScreenViewModel): the
 * link's "intent" path, on the selected store's site. Nothing happens without a path or a site.
 */
object DeepLinkHelper {
    fun handle(intent: String?, baseUrl: String?, open: (link: String, baseUrl: String) -> Unit) {
        if (intent.isNullOrEmpty() || baseUrl.isNullOrEmpty()) return
        open(intent, baseUrl)
    }
}
