package analytics;

import java.util.HashMap;
import java.util.Map;

import analytics3.AnalyticsManager;
import app.analytics.AnalyticsEventNames;
import app.mapper.ModelMappers;
import fr.dratetro.model.LKIssue;
import fr.dratetro.reader.model.LKReaderDocument;

/**
 * The older readers' hits (written from their callers, LKPDFReaderFragment and the older reader activities), sent as
 * the built reader's listener sends them: each page shown is an issue page read with its page number; an issue opened
 * in full is an issue read, one opened as an extract an extract read; each article shown in the smart reader is an
 * article read.
 */
public final class ReadingAnalytics {
    private ReadingAnalytics() {
    }

    public static void trackPageView(LKReaderDocument document, int displayIndex) {
        if (document == null || document.getIssue() == null) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("IsSmartReading", 0);
        properties.put("PageNumber", document.getPageNumber(displayIndex));
        AnalyticsManager.INSTANCE.trackIssueEvent(AnalyticsEventNames.INSTANCE.getIssuePageRead(), ModelMappers.toIssue(document.getIssue()), properties);
    }

    public static void trackFullReading(LKIssue issue) {
        AnalyticsManager.INSTANCE.trackIssueEvent(AnalyticsEventNames.INSTANCE.getIssueRead(), ModelMappers.toIssue(issue), null);
    }

    public static void trackLimitedReading(LKIssue issue) {
        AnalyticsManager.INSTANCE.trackIssueEvent(AnalyticsEventNames.INSTANCE.getExtractRead(), ModelMappers.toIssue(issue), null);
    }

    /** The smart reader's article at position (its cover entry at 0 is no article) was read. */
    public static void trackArticleRead(LKReaderDocument document, int position) {
        if (document == null || document.getArticles() == null || position <= 0 || position >= document.getArticles().size()) {
            return;
        }
        Map<String, Object> properties = new HashMap<>();
        properties.put("IsSmartReading", 1);
        AnalyticsManager.INSTANCE.trackArticleEvent(AnalyticsEventNames.INSTANCE.getArticleRead(), document.getArticles().get(position), properties);
    }
}
