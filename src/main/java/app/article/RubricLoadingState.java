/*
 * List item of type RUBRIC_LOADING that passes false to the RubricItem constructor and carries a
 * fixed loading flag.
 */
package app.article;

import feed.RubricAdapter;

public final class RubricLoadingState extends RubricAdapter.RubricItem {
    private final boolean loading;

    public RubricLoadingState(boolean loading) {
        super(RubricAdapter.RubricType.RUBRIC_LOADING, false);
        this.loading = loading;
    }

    public final boolean isLoading() {
        return this.loading;
    }
}
