package visibility

/** Told when an article view comes into sight and when it leaves it. */
interface ArticleVisibilityListener {
    fun onAppear()
    fun onDisappear()
}
