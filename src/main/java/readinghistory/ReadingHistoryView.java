package readinghistory;

/**
 * A view showing the reading history; LKReadingHistoryManagerObserver asks it to refresh once issues are loaded.
 */
public interface ReadingHistoryView {
    void refresh();
}
