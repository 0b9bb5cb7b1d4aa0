/*
 * Shows an HTMLBox's content in a WebView. onCreate gets a ReaderViewModel built from the htmlBox
 * argument and the provider. onCreateView inflates the binding and applies insets, and
 * onViewCreated sets up the app bar and web view before it observes state. Loading shows the
 * progress bar, success hides it and loads the decompressed file, and error only hides it. The
 * binding lives from onCreateView to onDestroyView, and every callback that touches it returns
 * early once it is null.
 */
package reader2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.WebViewBinding
import com.evdarix.onereader.data.product.HTMLBox
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show
import insets.insetMargins
import insets.insetPadding
import insets.observeInsets

class ReaderFragment : Fragment()
{
	/**
	 * Kept in the arguments by newInstance, so a fragment the system makes again has it too;
	 * onCreate reads it to build the view model factory.
	 */
	private val htmlBox: HTMLBox get() = requireArguments().getParcelable<HTMLBox>("htmlBox")!!
	/**
	 * Assigned in onCreate, which runs before onViewCreated reads it in observeViewModel.
	 */
	private lateinit var viewModel: ReaderViewModel

	private var binding: WebViewBinding? = null

	/**
	 * Lazy, so ProviderInitializer is first taken when onCreate builds the factory.
	 */
	private val provider: HtmlFileDecompressProvider by lazy { ProviderInitializer }

	private fun setupAppBar()
	{
		val b = binding ?: return
		b.toolbarBinding.appBar.show()
		b.toolbarBinding.subtitle.hide()
		b.toolbarBinding.closeButton.setOnClickListener(::onCloseClicked)
	}

	private fun setupWebView()
	{
		val b = binding ?: return
		val client =
			object : WebViewClient()
			{
				override fun onPageFinished(view: WebView?, url: String?)
				{
					// Binding is read again here because a page can finish loading after
					// onDestroyView has cleared it.
					val b = binding ?: return
					b.toolbarBinding.title.text = view?.title
				}
			}

		b.webView.apply {
			settings.apply {
				useWideViewPort = true
				loadWithOverviewMode = true
				javaScriptEnabled = true
				allowContentAccess = true;
				allowFileAccess = true;
			}
			webViewClient = client
		}
	}

	private fun observeViewModel()
	{
		// Tied to viewLifecycleOwner, so the observer ends with the view, and a recreated view
		// receives the latest state again.
		viewModel.state.observe(viewLifecycleOwner) { readerState ->
			val b = binding ?: return@observe
			when (readerState)
			{
				is ReaderViewModel.ReaderState.SUCCESS ->
				{
					b.progressBar.hide()
					b.webView.loadUrl(
						"file://${readerState.htmlFile.absolutePath}/${htmlBox.htmlFileName}"
					)
				}

				is ReaderViewModel.ReaderState.LoadingState ->
				{
					b.progressBar.show()
				}

				is ReaderViewModel.ReaderState.ErrorState ->
				{
					b.progressBar.hide()
				}
			}
		}
	}

	private fun onCloseClicked(view: View)
	{
		requireActivity().onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		// ViewModelProvider reuses a ReaderViewModel that survives for this fragment, so the
		// factory, and the decompression it leads to, run only for the first instance.
		val factory = ReaderViewModelFactory(htmlBox, provider)
		viewModel =
			ViewModelProvider(this, factory).get(ReaderViewModel::class.java)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
	): View
	{
		val inflated = WebViewBinding.inflate(layoutInflater)
		binding = inflated
		observeInsets(inflated.root) { insets ->
			inflated.toolbarBinding.root.insetPadding(bottom = insets.bottom)
			inflated.toolbarBinding.closeButton.insetMargins(insetStart = insets.start)
			inflated.toolbarBinding.summaryButton.insetMargins(insetStart = insets.start)
			inflated.webView.insetMargins(insetStart = insets.start, insetEnd = insets.end)
		}
		return inflated.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		// Settings and the client are set before observing, so they are in place before any
		// loadUrl.
		setupAppBar()
		setupWebView()
		observeViewModel()
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
		binding = null
	}

	companion object
	{
		fun newInstance(htmlBox: HTMLBox): ReaderFragment = ReaderFragment().apply {
			arguments = Bundle().apply { putParcelable("htmlBox", htmlBox) }
		}
	}
}
