package navigation;

/**
 * The older smart reader's close button (written from its implementer, LKSmartReaderActivity): the reader closes.
 */
public interface ReaderBackListener {
    void onCloseReader();
}
