/*
 * List item of type ARTICLE_LOADING that passes true to the ArticleItem constructor and carries a
 * fixed loading flag.
 */
package app.article;

import feed.ArticleAdapter;

public final class ArticleLoadingState extends ArticleAdapter.ArticleItem {
    private final boolean loading;

    public ArticleLoadingState(boolean loading) {
        super(ArticleAdapter.ArticleType.ARTICLE_LOADING, true);
        this.loading = loading;
    }

    public final boolean isLoading() {
        return this.loading;
    }
}
