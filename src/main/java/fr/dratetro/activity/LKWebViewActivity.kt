package fr.dratetro.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import fr.dratetro.databinding.WebviewActivityBinding

/**
 * Shows a web page in the app. A page that leads to one of the app's own links (a sign-in or
 * registration answer) is not loaded: the link is broadcast under this class's name, where
 * WebAuthenticationReceiver reads it, and the screen closes.
 */
class LKWebViewActivity : AppCompatActivity() {

    private lateinit var binding: WebviewActivityBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleAppLink(request.url.toString())

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                binding.loaderContainer.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.loaderContainer.visibility = View.GONE
            }
        }
        val url = intent.getStringExtra(EXTRA_URL)
        if (url.isNullOrEmpty()) {
            finish()
        } else if (!handleAppLink(url)) {
            binding.webview.loadUrl(url)
        }
    }

    /**
     * Web pages (http and https) load here; any other link is handed to the app.
     */
    private fun handleAppLink(url: String): Boolean {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false
        }
        sendBroadcast(Intent(ACTION).setPackage(packageName).putExtra(EXTRA_URL_LOADING, url))
        finish()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val EXTRA_URL = "URL"
        private const val EXTRA_URL_LOADING = "URL_LOADING"
        private const val ACTION = "fr.dratetro.LKWebViewActivity"

        @JvmStatic
        fun start(context: Context, url: String?) {
            val intent = Intent(context, LKWebViewActivity::class.java).putExtra(EXTRA_URL, url)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
