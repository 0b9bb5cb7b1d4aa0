package reader2

import com.evdarix.onereader.data.product.HTMLBox
import java.io.File

/**
 * Serves the HTML boxes of a product page. A box's page comes compressed (an archive holding
 * htmlFileName and the files it links to); the provider unpacks it and hands back the folder
 * that holds htmlFileName, which ReaderFragment loads as file://<folder>/<htmlFileName>.
 */
interface HtmlFileDecompressProvider {
    /** [onDecompressed] gets the unpacked folder, or null when the box's archive is missing or unreadable. */
    fun decompress(htmlBox: HTMLBox, onDecompressed: (File?) -> Unit)
}
