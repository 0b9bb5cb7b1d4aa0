/*
 * Turns one decompression of the HTMLBox into LiveData states. Init posts LoadingState, then the
 * provider's callback posts SUCCESS with the file, or ErrorState when the file is null.
 */
package reader2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdarix.onereader.data.product.HTMLBox
import java.io.File

class ReaderViewModel(
	private val htmlBox: HTMLBox,
	private val htmlFileDecompressProvider: HtmlFileDecompressProvider,
) : ViewModel()
{
	sealed class ReaderState
	{
		object LoadingState : ReaderState()
		data class SUCCESS(val htmlFile: File) : ReaderState()
		object ErrorState : ReaderState()
	}

	private val mutableState = MutableLiveData<ReaderState>()

	val state: LiveData<ReaderState>
		get() = mutableState

	init
	{
		// Runs once per instance, and ViewModelProvider keeps the instance across fragment
		// recreation.
		startDecompression()
	}

	private fun startDecompression()
	{
		// postValue lets the callback run on any thread. If both posts land before the main thread
		// handles them, only the last is delivered, and LoadingState is never seen.
		mutableState.postValue(ReaderState.LoadingState)
		htmlFileDecompressProvider.decompress(htmlBox) { file ->
			if (file == null)
			{
				mutableState.postValue(ReaderState.ErrorState)
			}
			else
			{
				mutableState.postValue(ReaderState.SUCCESS(file))
			}
		}
	}
}
