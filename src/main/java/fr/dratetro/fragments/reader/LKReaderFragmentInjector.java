package fr.dratetro.fragments.reader;

import fr.dratetro.fragments.reader.pdf.LKPDFReaderFragment;
import fr.dratetro.fragments.reader.smart.LKSmartReaderFragment;

/**
 * The fragment component injects the older reader's fragments through this type (ReaderBaseFragment casts its
 * component to it).
 */
public interface LKReaderFragmentInjector {
    void injectLKPDFReaderFragment(LKPDFReaderFragment fragment);

    void injectLKSmartReaderFragment(LKSmartReaderFragment fragment);

    void injectLKArticleReaderFragment(fr.dratetro.fragments.reader.article.LKArticleReaderFragment fragment);
}
