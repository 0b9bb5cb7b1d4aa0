package recommendations

/**
 * Told by LKRecommendedArticlesManagerObserver when the recommended articles were updated.
 */
interface RecommendedArticlesListener {
    fun onArticlesUpdated()
}
