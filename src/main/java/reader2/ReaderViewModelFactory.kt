package reader2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evdarix.onereader.data.product.HTMLBox

/** Makes the HTML box screen's view model for one box and the provider that unpacks it. */
class ReaderViewModelFactory(
    private val htmlBox: HTMLBox,
    private val htmlFileDecompressProvider: HtmlFileDecompressProvider,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        require(modelClass.isAssignableFrom(ReaderViewModel::class.java)) { "Unknown view model: ${modelClass.name}" }
        return ReaderViewModel(htmlBox, htmlFileDecompressProvider) as T
    }
}
