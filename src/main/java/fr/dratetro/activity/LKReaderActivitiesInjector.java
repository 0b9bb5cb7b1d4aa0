package fr.dratetro.activity;

/**
 * The activity component injects the older reader's screens through this type (their Hilt_ bases cast their
 * component to it).
 */
public interface LKReaderActivitiesInjector {
    void injectLKReaderActivity(LKReaderActivity activity);

    void injectLKSmartReaderActivity(LKSmartReaderActivity activity);

    void injectLKReaderSummaryActivity(LKReaderSummaryActivity activity);

    void injectLKArticleReaderActivity(fr.dratetro.activity.articlereader.LKArticleReaderActivity activity);

    void injectLKArticleFeedReaderActivity(LKArticleFeedReaderActivity activity);
}
