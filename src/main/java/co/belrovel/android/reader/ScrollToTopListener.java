package co.belrovel.android.reader;

/** A reader's page that scrolls: where it is scrolled to, and a way back to its top (the top bar's button). */
public interface ScrollToTopListener {
    float getCurrentScrollOffset();

    void scrollToTop();
}
