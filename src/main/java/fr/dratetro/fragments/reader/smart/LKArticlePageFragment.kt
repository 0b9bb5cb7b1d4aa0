/*
 * Shows one article as a WebView page inside a scroll view, with native Android views laid over
 * empty placeholder divs. When the view model reports a loaded article, refreshLayout builds one
 * HTML document: text blocks with inline styles, plus divs sized by first measuring each header,
 * image, mosaic and footer view. Once the page is first drawn, JavaScript reads each div's
 * bounding box, and the matching native view is sized, placed and added to the WebView at that
 * spot. Scroll and touch events then snap around the header, fade in images, hide or show the
 * reader controls and save the scroll position. The saved position is restored once per fragment,
 * after the first visible page.
 */
package fr.dratetro.fragments.reader.smart

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import co.belrovel.android.collections.reader.CollectionArticleReaderFragment
import co.belrovel.android.collections.reader.attachFragmentProvider
import co.belrovel.android.collections.reader.header.CollectionsArticleHeader
import co.belrovel.android.common.extensions.cleanArticleHtml
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.models.LKArticleInterface
import co.belrovel.android.models.StatusCode
import co.belrovel.android.reader.ArticleCallbacks
import co.belrovel.android.reader.ReaderActions
import dialogs.Dialogs
import fr.dratetro.R
import fr.dratetro.application.LKApplication
import fr.dratetro.databinding.FragmentArticleBinding
import fr.dratetro.fragments.reader.smart.nativeViews.body.LKArticleMosaicHorizontalView
import fr.dratetro.fragments.reader.smart.nativeViews.body.LKArticleNativeView
import fr.dratetro.fragments.reader.smart.nativeViews.body.ImageActionListener
import fr.dratetro.fragments.reader.smart.nativeViews.body.LKExterneSingleImageView
import fr.dratetro.fragments.reader.smart.nativeViews.body.LKImageBrowserActivity
import fr.dratetro.fragments.reader.smart.nativeViews.body.LKInternSingleImageView
import fr.dratetro.fragments.reader.smart.nativeViews.footer.LKArticleFooter
import fr.dratetro.fragments.reader.smart.nativeViews.header.ArticleHeaderTexts
import fr.dratetro.fragments.reader.smart.nativeViews.header.CategoryHeaderTextView
import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleHeader0
import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleHeader1
import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleHeader2
import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleHeader3
import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleHeader4
import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleParentHeader
import fr.dratetro.model.article.LKArticle
import fr.dratetro.model.article.LKArticle.LKArticleLayout
import fr.dratetro.model.article.LKArticleBranding
import fr.dratetro.model.article.LKArticleBranding.LKReaderBackgroundColorMode
import fr.dratetro.model.article.LKArticleImage
import fr.dratetro.model.article.LKTextStyle
import fr.dratetro.model.articleBlock.LKArticleBlock
import fr.dratetro.model.articleBlock.LKArticleBlockLayout
import fr.dratetro.model.articleBlock.LKArticleBlockType
import fr.dratetro.useCases.readerSettingsActionView.LKReaderSettingsActionViewObserver
import fr.dratetro.utils.AppUtils
import fr.dratetro.utils.DeviceInfo
import fr.dratetro.utils.FontManager
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.utils.LKUtils
import fr.dratetro.views.LKScrollView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.navigation4.OfferNavigator
import scroll.ScrollPositionStore
import listeners.ImageBrowserListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Serves as the listener for its header arrow, footer, image taps, image browser, collections
 * header and reader article callbacks. Each of those hooks ends in a scroll, a navigation call on
 * readerActions or a view-model update.
 */
@AndroidEntryPoint
class LKArticlePageFragment :
    BaseArticleFragment(),
    LKArticleHeader1.ArrowClickListener,
    LKArticleFooter.NextArticleListener,
    ImageActionListener,
    ImageBrowserListener,
    CollectionsArticleHeader.HeaderListener,
    ArticleCallbacks {
    /**
     * Set from the feed_key argument; when true, no next-article footer is added to the page.
     */
    private var isFeed = false
    private var pageSaved = false
    /**
     * Per-load counters that build image view ids as a base id plus an index.
     * updateImageVisibility walks indexes 0 until these counts, and clearNativeViews resets both
     * to 0 before each rebuild.
     */
    private var internImageCount: Int = 0
    private var externImageCount: Int = 0

    /**
     * pageVisible becomes true when the WebView first commits a visible page, and together with
     * scrollRestored it lets triggerScrollRestore run only once. scrollRestored is private and
     * never set back to false here, so later reloads keep the current scroll and onScrollChanged
     * stays active.
     */
    private var pageVisible = false
    private var scrollRestored = false
    private var settingsObserver: LKReaderSettingsActionViewObserver? = null
    /**
     * Set in onViewCreated from the activity or the parent fragment; any use before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var readerActions: ReaderActions

    /**
     * Base numbers for the ids given to native views, so they can be found again with findViewById
     * inside the WebView. Image ids add a per-kind running count to their base; for example, the
     * third external image gets 400 + 2 = 402.
     */
    enum class LKArticlePageViewType(val value: Int) {
        UNKNOWN(0),
        HEADER(100),
        FOOTER(200),
        INTERN_SINGLE_IMAGE_VIEW(300),
        EXTERN_SINGLE_IMAGE_VIEW(400),
        MOSAIC(600),
        ;

        companion object {
            /**
             * Any value that matches no constant, such as 402 from an image id, maps to UNKNOWN
             * instead of throwing.
             */
            fun fromValue(value: Int): LKArticlePageViewType =
                values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter asserts non-null,
     * so code that may run after the view is gone reads _binding directly.
     */
    private var _binding: FragmentArticleBinding? = null

    @Inject
    lateinit var userOffersHandler: UserOffersHandler

    @Inject
    lateinit var offerNavigator: OfferNavigator
    /**
     * Assigned only in showArticle; methods that can be reached before a load check
     * ::article.isInitialized first.
     */
    private lateinit var article: LKArticle
    /**
     * Read from the article_next_key argument; when it is null, or in feed mode, no footer is
     * built.
     */
    private var nextArticle: LKArticle? = null
    /**
     * headerView, headerTexts and footerView are created during an HTML build and later placed
     * over their placeholder divs by the bounds callbacks.
     */
    private var headerView: View? = null
    private var headerTexts: ArticleHeaderTexts? = null
    private var footerView: LKArticleFooter? = null
    /**
     * The image view whose gallery is open. It was slid out and hidden when selected;
     * animateShowNativeView slides it back in and clears this field.
     */
    internal var pendingNativeView: LKArticleNativeView? = null

    /**
     * Holds the screen height in pixels, set in onViewCreated and onConfigurationChanged. It gives
     * the wrapper div's min-height and the lowest top at which the footer is pinned.
     */
    private var backgroundColor = 0f
    /**
     * Holds the CSS background color for the wrapper div and each text block, chosen from the
     * branding color mode in refreshLayout.
     */
    private var blockPaddingBottom: String? = null
    /**
     * headerPassed records whether the last touch release left the view past the header.
     * lastScrollY is the last offset recorded by a touch or a programmatic scroll. scrollRemaining
     * is the scroll height for the current orientation minus that offset, used to restore the
     * position after rotation.
     */
    internal var headerPassed = false
    internal var lastScrollY = 0
    /**
     * Last offset at which the controls were hidden or shown; a new toggle needs a move of more
     * than scrollThreshold from it.
     */
    private var lastTrackedScrollY = 0
    internal var scrollRemaining: Int = 0
    /**
     * Screen dimensions for each orientation, captured in onViewCreated. For example, a 1080x2340
     * portrait screen gives portrait 2340 and landscape 1080.
     */
    private var landscapeScrollHeight: Int = 0
    private var portraitScrollHeight: Int = 0
    /**
     * Native views keyed by their placeholder div id, native_<block index>. LinkedHashMap keeps
     * block order, so measuring and positioning run from top to bottom.
     */
    private var nativeViews: MutableMap<String, LKArticleNativeView> = LinkedHashMap()
    /**
     * Pixels left below each text block and placeholder div; the footer gets no bottom margin.
     */
    private val blockSpacing = 20
    /**
     * One twentieth of the screen height, for example 117 px on a screen 2340 px tall.
     */
    private val scrollThreshold = LKUtils.getScreenSize().y / 20

    /**
     * Implemented by a parent fragment that wants to hear when this page's article has loaded; it
     * is found through parentBase.
     */
    interface ArticleHostListener {
        fun onArticleLoaded(article: LKArticle)
    }

    private val viewModelLazy = viewModels<LKArticlePageViewModel>()

    /**
     * Scrolls smoothly to the offset, dropping the fraction, and keeps lastScrollY and
     * scrollRemaining in step so a later rotation can restore the position. For example, offset
     * 800.7 in portrait with portraitScrollHeight 2340 gives lastScrollY 800 and scrollRemaining
     * 1540.
     */
    override fun scrollToOffset(offset: Float) {
        val i = offset.toInt()
        scrollView.smoothScrollTo(0, i)
        lastScrollY = i
        scrollRemaining = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeScrollHeight - i
        } else {
            portraitScrollHeight - i
        }
    }

    /**
     * Reads the offset saved under the article's hash key and jumps there without animation, or to
     * 0 when nothing is stored. It goes through _binding, so it does nothing once the view is
     * gone.
     */
    private fun restoreSavedScroll() {
        if (!::article.isInitialized) return
        Logger.debug("scroll:$article")

        val scrollMap = ScrollPositionStore.getInstance().getScrollPositions()
        val saved = scrollMap[article.hashKey]

        _binding?.scroll?.scrollTo(0, saved ?: 0)
    }

    /**
     * Called from onPause; stores the current offset under the article's hash key and skips when
     * no article has loaded.
     */
    private fun saveScrollPosition() {
        val scrollY = scrollView.scrollY
        if (scrollY > -1 && ::article.isInitialized) {
            ScrollPositionStore.getInstance().saveScrollPosition(article.hashKey, scrollY)
        }
    }

    /**
     * Builds the document up to and including the opening of the wrapper div with class tmp;
     * appendBodyEnd closes that div, the body and the html. The head holds the font faces, the
     * article's own script wrapped in a comment block when it is non-empty, the helper functions
     * called later through loadUrl or evaluateJavascript, and the style sheet.
     */
    private fun buildArticleHtml(): String {
        val css = buildStyleHtml()

        val js = article.js.takeIf { !it.isNullOrEmpty() }?.let {
            """
        |<script type='text/javascript'>
        |<!--
        |${article.js}
        |-->
        |</script>
        """.trimMargin()
        } ?: ""

        val getValueJs =
            "<script language=\"javascript\">function getValue(param){var r = document.getElementById(param).getBoundingClientRect();}</script>"
        // setupStyle restyles every element with the given class. Size and line height arrive as
        // bare numbers and get rem appended here.
        val setupStyleJs =
            "<script language=\"javascript\">function setupStyle(className,fontName,fontColor,backgroundColor,fontSize,lineHeight,fontWeight,fontStyle,textDecoration,textTransform,textAlign) {" +
                "    var elements = document.getElementsByClassName(className);" +
                "    for (var i = 0; i < elements.length; i++) {" +
                "        elements[i].style.fontFamily = fontName;" +
                "        elements[i].style.color = fontColor;" +
                "        elements[i].style.backgroundColor = backgroundColor ;" +
                "        elements[i].style.fontSize = fontSize+'rem';" +
                "        elements[i].style.lineHeight = lineHeight+'rem';" +
                "        elements[i].style.fontWeight = fontWeight ;" +
                "        elements[i].style.fontStyle = fontStyle ;" +
                "        elements[i].style.textDecoration = textDecoration ;" +
                "        elements[i].style.textTransform = textTransform ;" +
                "        elements[i].style.textAlign = textAlign ;" +
                "                }" +
                "} </script>"
        // setupHeight sets a placeholder div's height in CSS pixels; measureNativeViews calls it
        // after measuring each native view again.
        val setupHeightJs =
            "<script language=\"javascript\">function setupHeight(divId,height){" +
                "     var element = document.getElementById(divId);" +
                "    element.style.height = height+'px';" +
                "} </script>"

        // The lateral margin dimension converted to density-independent pixels, used as the
        // wrapper div's left and right padding.
        val spacing = LKUtils.pxToDp(resources.getDimension(R.dimen.fragment_article_lateral_margin))

        return "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">\n" +
            "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
            "   <head>\n" +
            "   <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">" +
            FontManager.getFontFaceStyle() +
            js +
            getValueJs +
            setupStyleJs +
            setupHeightJs +
            css +
            """
        |    <title>${article.title?.let { TextUtils.htmlEncode(it) }}</title>
        |</head>
        |<body style='margin:0px'>
        """.trimMargin() +
            """
        |<div class="tmp" style='
        |   width:auto; 
        |   height:auto; 
        |   padding-left:${spacing}px; 
        |   padding-right:${spacing}px; 
        |   min-height:${LKUtils.pxToDp(backgroundColor)}px;
        |   background-color:$blockPaddingBottom;' >
        """.trimMargin()
    }

    /**
     * Turns off long-press callouts and text selection for every element, optionally justifies all
     * text inside the wrapper, and declares the default text font from an app asset.
     */
    private fun buildStyleHtml(): String {
        var style = "<style type=\"text/css\">\n"
        style += "* { -webkit-touch-callout: none; -webkit-user-select: none; }\n"
        if (LKArticleBranding.articleBrandingJustifyText) {
            style += ".tmp * { text-align: justify; }\n"
        }

        style += "@font-face { font-family: \"" + LKTextStyle.defaultTextFontName + "\"; src: url('file:///android_asset/merriweather.ttf');} "

        style += "</style>\n"
        return style
    }

    /**
     * Looks up the branding style for one CSS class and applies it through injectTextStyle, scaled
     * by the reader's font-size preference. With fontSize 18, lineHeight 27 and a factor of 1.0,
     * the size is 18 / 16 * 1.0 = 1.125, sent as 1.125 / 18 = 0.0625 rem. The line height is 27 /
     * 16 * 1.0 / 18 = 0.09375 rem. Does nothing without branding.
     */
    private fun applyTextStyleForClass(webView: WebView, className: String) {
        if (article.branding == null) return
        val style = article.branding.getTextStyleForClassName(className)

        val fontSizeScalingFactor = LKUserPreferences.getReaderFontSize()
        val defaultFontSize = 16f

        val finalFontSize = style.fontSize / defaultFontSize * fontSizeScalingFactor
        val defaultLineHeight = 18f

        val finalLineHeight = style.lineHeight / defaultFontSize * fontSizeScalingFactor / defaultLineHeight

        injectTextStyle(webView, className, style, style.fontName, finalFontSize / defaultLineHeight, finalLineHeight)
    }

    /**
     * Runs setupStyle in the page by loading a javascript: URL. In DARK_MODE, a text color that
     * AppUtils.isDarkColor judges dark becomes #FFFFFF on a fixed dark background; any other mode
     * keeps the branding color on a fixed light background. Flags that are off are sent as empty
     * strings.
     */
    private fun injectTextStyle(webView: WebView, className: String, style: LKTextStyle, finalFontName: String, finalFontSize: Float, finalLineHeight: Float) {
        if (article.branding == null) return

        val finalFontColor: String
        val finalBackgroundColor: String

        when (LKArticleBranding.getArticleBrandingStyle()) {
            LKReaderBackgroundColorMode.DARK_MODE -> {
                // Color.parseColor throws IllegalArgumentException if the branding color string
                // can't be parsed.
                if (AppUtils.isDarkColor(Color.parseColor(style.textColor))) {
                    finalFontColor = String.format("#%06X", 0xFFFFFF)
                } else {
                    finalFontColor = style.textColor
                }
                finalBackgroundColor = "#15202B"
            }

            else -> {
                finalFontColor = style.textColor
                finalBackgroundColor = "#FFFDF9"
            }
        }

        val js = String.format(
            "javascript:setupStyle('%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s')",
            className,
            finalFontName,
            finalFontColor,
            finalBackgroundColor,
            finalFontSize,
            finalLineHeight,
            if (style.bold) "bold" else "",
            if (style.italic) "italic" else "",
            if (style.underline) "underline" else "",
            if (style.uppercase) "uppercase" else "",
            if (style.center) "center" else "",
        )

        webView.loadUrl(js)
    }

    /**
     * Assembles the whole page in order: the head and header placeholder, one entry per block, an
     * optional font preview, the footer placeholder and the closing tags. Title, theme and Unknown
     * blocks add nothing. Image and mosaic blocks become native views with empty sized divs, and
     * every other block becomes styled HTML.
     */
    private fun buildBlockHtml(): String {
        var html = appendHeaderHtml(buildArticleHtml())

        // Build blocks HTML
        (article.blocks ?: emptyList()).forEachIndexed { index, block ->
            when (block.articleBlockType) {
                LKArticleBlockType.Unknown,
                LKArticleBlockType.Title,
                LKArticleBlockType.SubTitle,
                LKArticleBlockType.SupTitle,
                LKArticleBlockType.Theme,
                LKArticleBlockType.SubTheme,
                -> Unit

                LKArticleBlockType.ImageSingle -> {
                    // SingleExternal1 blocks get the external image view and every other
                    // single-image layout gets the internal one. Each view takes its kind's base
                    // id plus a running count.
                    val view = if (block.articleBlockLayout == LKArticleBlockLayout.SingleExternal1) {
                        LKExterneSingleImageView.create(block, activity, this).apply {
                            id = LKArticlePageViewType.EXTERN_SINGLE_IMAGE_VIEW.value + externImageCount
                            externImageCount++
                        }
                    } else {
                        LKInternSingleImageView.create(block, activity, this).apply {
                            id = LKArticlePageViewType.INTERN_SINGLE_IMAGE_VIEW.value + internImageCount
                            internImageCount++
                        }
                    }
                    html = appendNativeViewHtml(view, html, index)
                }

                LKArticleBlockType.Mosaic -> {
                    // Every mosaic shares the id 600, so mosaics are tracked through their
                    // nativeViews entry rather than by id.
                    val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val mosaic = inflater.inflate(R.layout.article_mosaic_horizontal, null) as LKArticleMosaicHorizontalView
                    mosaic.setArticleBlock(block)
                    mosaic.id = LKArticlePageViewType.MOSAIC.value
                    html = appendNativeViewHtml(mosaic, html, index)
                }
                else -> {
                    html += buildBlockHtmlFor(block)
                }
            }
        }

        if (LKUserPreferences.isBodyFooterEnabled()) {
            html += FontManager.getFontPreviewHtml()
        }

        return appendBodyEnd(appendFooterHtml(html))
    }

    /**
     * Closes the wrapper div and the document, then replaces every occurrence of the local-path
     * key with the article's folder path. The text is left unchanged when folderPath is null.
     */
    private fun appendBodyEnd(html: String): String {
        var finalHtml = html

        // Append final HTML string
        finalHtml += "</div>\n</body>\n</html>"

        val folderPath = article.folderPath
        if (folderPath != null) {
            finalHtml = finalHtml.replace(LKArticle.LKArticleLocalPathKey, folderPath)
        }
        return finalHtml
    }

    /**
     * Returns styled HTML for a block that has both a CSS class and a value, and an empty string
     * otherwise. The value is first cleaned in place on the block. Without branding, only margins,
     * padding and wrapping are set. With branding, the font, color, size and flags are written
     * inline, and the drop-cap type floats left with sizes of 1.95 and 2 times a value derived
     * from the body line height.
     */
    private fun buildBlockHtmlFor(block: LKArticleBlock?): String {
        if (block?.cssClass != null) {
            val value = block.value
            if (value != null) {
                block.value = value.cleanArticleHtml()

                if (article.branding == null) {
                    return "<div class='${block.cssClass}' style='margin-left: 14px; margin-right: 14px; padding-bottom: ${blockSpacing}px; overflow-wrap: break-word;'>${block.value}</div>"
                }
                val style = article.branding.getTextStyleForClassName(block.cssClass)
                val fontSizeScalingFactor = LKUserPreferences.getReaderFontSize()
                val finalFontColor: String
                // The same dark-mode color rule as injectTextStyle: dark branding colors become
                // #FFFFFF.
                if (LKArticleBranding.getArticleBrandingStyle() == LKReaderBackgroundColorMode.DARK_MODE) {
                    if (AppUtils.isDarkColor(Color.parseColor(style.textColor))) {
                        finalFontColor = String.format("#%06X", 0xFFFFFF)
                    } else {
                        finalFontColor = style.textColor
                    }
                } else {
                    finalFontColor = style.textColor
                }

                val html: String
                if (block.articleBlockType == LKArticleBlockType.Lettrin) {
                    val finalLineHeight = article.branding.bodyTextStyle.lineHeight / 16 * fontSizeScalingFactor / 18

                    html = """
            |<div class='${block.cssClass}' style='
            |    float: left;
            |    margin-left: 14px; 
            |    margin-right: 14px; 
            |    font-family: ${article.branding.bodyTextStyle.fontName}; 
            |    color: $finalFontColor; 
            |    background-color: $blockPaddingBottom; 
            |    font-size: ${finalLineHeight * 1.95}rem; 
            |    line-height: ${finalLineHeight * 2}rem; 
            |    font-weight: ${if (style.bold) "bold" else ""}; 
            |    font-style: ${if (style.italic) "italic" else ""}; 
            |    text-decoration: ${if (style.underline) "underline" else ""}; 
            |    text-transform: ${if (style.uppercase) "uppercase" else ""}; 
            |    overflow-wrap: break-word;
            |    text-align: ${if (style.center) "center" else ""};'>
            |    ${block.value}
            |</div>
            """.trimMargin()
                } else {
                    // The same arithmetic as applyTextStyleForClass, so inline styles and later
                    // injected styles agree for a given preference.
                    val defaultFontSize = 16f
                    val defaultLineHeight = 18f
                    val finalFontSize = style.fontSize / defaultFontSize * fontSizeScalingFactor
                    val finalLineHeight = style.lineHeight / defaultFontSize * fontSizeScalingFactor / defaultLineHeight
                    html = """
            |<div class='${block.cssClass}' style='
            |    margin-left: 14px; 
            |    margin-right: 14px; 
            |    padding-bottom: ${blockSpacing}px;
            |    font-family: ${style.fontName}; 
            |    color: $finalFontColor; 
            |    background-color: $blockPaddingBottom; 
            |    font-size: ${finalFontSize / defaultLineHeight}rem; 
            |    line-height: ${finalLineHeight}rem; 
            |    font-weight: ${if (style.bold) "bold" else ""}; 
            |    font-style: ${if (style.italic) "italic" else ""}; 
            |    text-decoration: ${if (style.underline) "underline" else ""}; 
            |    text-transform: ${if (style.uppercase) "uppercase" else ""}; 
            |    overflow-wrap: break-word;
            |    text-align: ${if (style.center) "center" else ""};'>
            |    ${block.value}
            |</div>
            """.trimMargin()
                }
                return html
            }
        }
        return ""
    }

    /**
     * Creates the header view for the article's layout, sets the arrow listener only for
     * Template1, and appends a placeholder div sized from the measured view. A null layout, or one
     * with no branch here, leaves html unchanged. Before any article has loaded, html is returned
     * as it is.
     */
    private fun appendHeaderHtml(html: String): String {
        if (!::article.isInitialized) return html

        article.articleLayout?.let {
            when (it) {
                LKArticleLayout.NoImage -> {
                    headerView = LKArticleHeader0.create(article, activity)
                }

                LKArticleLayout.Template1 -> {
                    headerView = LKArticleHeader1.create(article, activity).apply { setListener(this@LKArticlePageFragment) }
                }

                LKArticleLayout.Template2 -> {
                    headerView = LKArticleHeader2.create(article, activity)
                }

                LKArticleLayout.Template3 -> {
                    headerView = LKArticleHeader3.create(article, activity)
                }

                LKArticleLayout.Template4 -> {
                    headerView = LKArticleHeader4.createHeader(article, activity)
                }

                // The collections header gets its data from the view model and this fragment as
                // its listener. It finds fragments through the parent fragment, and
                // requireParentFragment throws when there is none.
                LKArticleLayout.Collections -> {
                    val header = CollectionsArticleHeader(requireActivity())
                    header.bind(viewModel.createHeader(article), this)
                    attachFragmentProvider(header) { requireParentFragment() }
                    headerView = header
                }

                else -> Unit
            }

            // The tag and id let findHeaderView and findViewById locate the header among the
            // WebView's children.
            headerView?.let { header ->
                header.tag = "headerTag"
                header.id = LKArticlePageViewType.HEADER.value

                // Only the collections header places its texts as a separate native view, in a div
                // with 14 px side margins right after the header's div.
                if (header is CollectionsArticleHeader) {
                    val texts = ArticleHeaderTexts(requireContext())
                    texts.bindArticle(article, CategoryHeaderTextView.CategoryHeaderStyle.GREY_BACKGROUND)
                    headerTexts = texts
                    val textsHtml = wrapViewHtml("article_header_texts", texts, 14, 14)
                    return html + wrapViewHtml("article_header", header, 0, 0) + textsHtml
                }

                return html + wrapViewHtml("article_header", header, 0, 0)
            }
        }
        return html
    }

    /**
     * Registers the view under native_<block index> so the bounds callback can find it, then
     * appends its placeholder div.
     */
    private fun appendNativeViewHtml(nativeView: LKArticleNativeView?, html: String, position: Int): String {
        if (nativeView == null) return ""

        val tag = "native_$position"
        nativeViews[tag] = nativeView
        return html + wrapViewHtml(tag, nativeView, 0, 0)
    }

    /**
     * Skipped in feed mode and when there is no next article, so footerView stays null and no
     * footer bounds are queried.
     */
    private fun appendFooterHtml(html: String): String {
        if (isFeed) return html
        val nextArticle = nextArticle ?: return html
        val footer = LKArticleFooter.create(nextArticle, article.branding, activity).apply {
            id = LKArticlePageViewType.FOOTER.value
            setListener(this@LKArticlePageFragment)
            tag = "footerTag"
        }
        footerView = footer
        return html + wrapViewHtml("article_footer", footer, 0, 0)
    }

    /**
     * Measures the view at most screen width with unbounded height and emits an empty div of that
     * height in dp, so the page leaves a gap where the native view will sit. The collections
     * header reserves a full screen height instead of its measured one.
     */
    private fun wrapViewHtml(divId: String, view: View?, marginLeft: Int, marginRight: Int): String {
        if (view == null) return ""

        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(LKUtils.getScreenSize().x, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        view.measure(widthMeasureSpec, heightMeasureSpec)
        val height = view.measuredHeight

        return """
            |<div id='$divId' style='width:auto;
            |    height:${LKUtils.pxToDp(if (view is CollectionsArticleHeader) LKUtils.getScreenSize().y.toFloat() else height.toFloat())}px; 
            |    margin-bottom:${getBottomMargin(view)}px;
            |    margin-left:${marginLeft}px; 
            |    margin-right:${marginRight}px;'>
            |</div>
            """.trimMargin()
    }

    private fun getBottomMargin(view: View): Int {
        if (view is LKArticleFooter) return 0
        return blockSpacing
    }

    /**
     * Lays the native views over the page. It first refreshes the header theme, the footer
     * background and the native view heights. After a delay, none on a settings change and 150 ms
     * after page commit, it asks the page for each placeholder's rect and passes the result to the
     * matching positioning method. Text styles are injected again only when firstRun is true,
     * which the settings callbacks pass.
     */
    private fun renderCSSAndNativeBlocks(webView: WebView?, firstRun: Boolean) {
        if (webView == null) return

        var delay = 150L
        if (firstRun) {
            applyDropcapStyle(webView)
            delay = 0L
        }

        refreshHeader()
        unbindFooter()
        measureNativeViews()

        // Wait for native blocks in WebView to load before querying measurements and display them
        lifecycleScope.launchWhenStarted {
            // The block runs under launchWhenStarted, which suspends while the fragment is below
            // STARTED. The delay runs on the default dispatcher, then the queries resume on the
            // main thread.
            withContext(Dispatchers.Default) {
                kotlinx.coroutines.delay(delay)
            }

            // Header
            headerView?.let {
                // The script returns left, top, width and height, rounded and separated by spaces,
                // for example "0 0 1080 2340". evaluateJavascript wraps a string result in quotes,
                // which are stripped before parsing.
                val javascript = String.format(
                    "function f(){ var r = document.getElementById('%s').getBoundingClientRect(); return %s; } f();",
                    "article_header",
                    "Math.round(r.left) + ' ' + Math.round(r.top) + ' ' + Math.round(r.width) + ' ' + Math.round(r.height)",
                )
                webView.evaluateJavascript(javascript) { result ->
                    onHeaderBoundsReceived(result.replace("\"", ""))
                }

                val textsJavascript = String.format(
                    "function f(){ var r = document.getElementById('%s').getBoundingClientRect(); return %s; } f();",
                    "article_header_texts",
                    "Math.round(r.left) + ' ' + Math.round(r.top) + ' ' + Math.round(r.width) + ' ' + Math.round(r.height)",
                )
                // positionView ignores the call when headerTexts is null.
                webView.evaluateJavascript(textsJavascript) { result ->
                    positionView(result.replace("\"", ""), headerTexts)
                }
            }

            // Native blocks
            nativeViews.forEach { (id, _) ->
                val javascript = String.format(
                    "function f(){ var r = document.getElementById('%s').getBoundingClientRect(); return %s; } f();",
                    id,
                    "Math.round(r.left) + ' ' + Math.round(r.top) + ' ' + Math.round(r.width) + ' ' + Math.round(r.height)",
                )
                webView.evaluateJavascript(javascript) {
                    onNativeViewBoundsReceived(id, it.replace("\"", ""))
                }
            }

            // Next article
            footerView?.let {
                val javascript = String.format(
                    "function f(){ var r = document.getElementById('%s').getBoundingClientRect(); return %s; } f();",
                    "article_footer",
                    "Math.round(r.left) + ' ' + Math.round(r.top) + ' ' + Math.round(r.width) + ' ' + Math.round(r.height)",
                )
                webView.evaluateJavascript(javascript) { result ->
                    onFooterBoundsReceived(result.replace("\"", ""))
                }
            }
        }

        webView.clearCache(true)
    }

    /**
     * For each native view, external images bind their caption, every view applies the current
     * theme, and each is measured at most screen width. Its placeholder div's height is then set
     * in dp through setupHeight, so the rect queries that follow see current sizes.
     */
    private fun measureNativeViews() {
        nativeViews.forEach { (id, view) ->
            if (view is LKExterneSingleImageView) {
                view.bindCaption()
            }

            view.applyTheme()

            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(LKUtils.getScreenSize().x, View.MeasureSpec.AT_MOST)
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            view.measure(widthMeasureSpec, heightMeasureSpec)

            val height = LKUtils.pxToDp(view.measuredHeight.toFloat()).toFloat()
            webView.evaluateJavascript("javascript:setupHeight('$id',$height)") { }
        }
    }

    private fun onNativeViewBoundsReceived(id: String, bounds: String) {
        positionView(bounds, nativeViews[id])
    }

    /**
     * Parses the rect, reading right as width and bottom as height as the script returned them,
     * and gives the view those layout params and that translation. It then moves the view into the
     * WebView, detaching it first from any earlier parent, since a view can have only one. A null
     * view is ignored.
     */
    private fun positionView(bounds: String, view: View?) {
        if (view == null) {
            return
        }

        val rec = LKUtils.unflattenScaledRect(bounds)
        val viewWidth = rec.right
        val viewHeight = rec.bottom
        val positionX = rec.left
        val positionY = rec.top

        val layoutParams = ViewGroup.LayoutParams(viewWidth, viewHeight)

        view.layoutParams = layoutParams
        view.x = positionX.toFloat()
        view.y = positionY.toFloat()

        if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }

        webView.addView(view)
    }

    /**
     * Injects the branding style again for each text class the page uses, then the dropcap class
     * with the body font and sizes of 1.95 and 2 times the body line-height value, matching the
     * inline drop-cap style. Needs a loaded article with branding.
     */
    private fun applyDropcapStyle(webView: WebView) {
        if (!::article.isInitialized) return
        val brand = article.branding ?: return
        applyTextStyleForClass(webView, "tmp")
        applyTextStyleForClass(webView, "introduction")
        applyTextStyleForClass(webView, "paragraphTitle")
        applyTextStyleForClass(webView, "paragraph")
        applyTextStyleForClass(webView, "quote")
        applyTextStyleForClass(webView, "quoteAuthor")
        applyTextStyleForClass(webView, "author")
        applyTextStyleForClass(webView, "interviewQuestion")
        applyTextStyleForClass(webView, "interviewAnswer")

        val style = brand.lettrineTextStyle
        val finalLineHeight = brand.bodyTextStyle.lineHeight / 16 * LKUserPreferences.getReaderFontSize() / 18

        injectTextStyle(
            webView, "dropcap", style,
            brand.bodyTextStyle.fontName,
            (finalLineHeight * 1.95).toFloat(),
            (finalLineHeight * 2).toFloat(),
        )
    }

    /**
     * Text size and color mode changes don't rebuild the HTML; they inject the styles again and
     * reposition the native views over the current page.
     */
    override fun onTextSizeChanged() {
        renderCSSAndNativeBlocks(_binding?.webView, firstRun = true)
    }

    override fun onColorModeChanged() {
        renderCSSAndNativeBlocks(_binding?.webView, firstRun = true)
    }

    override fun onNextArticleClick(nextArticle: LKArticle) {
        readerActions.openArticle(nextArticle, false)
    }

    /**
     * The reader settings' brightness (0 to 100) is applied to the activity's window.
     */
    override fun onBrightnessChanged(value: Int) {
        val window = requireActivity().window
        // Window brightness runs from 0 to 1, so 75 becomes 0.75. The attributes are assigned back
        // because changing the returned object alone doesn't apply it to the window.
        window.attributes = window.attributes.apply { screenBrightness = value / 100f }
    }

    /**
     * Gives 0 at the top and 1 at the bottom. Content no taller than the view counts as fully
     * seen and gives 1.
     */
    fun getScrollProgress(): Float {
        // For example, content 5000 px tall in a 2000 px view gives a range of 3000, and scrollY
        // 1500 then gives 0.5.
        val range = scrollView.getChildAt(0).height -
            scrollView.height
        return if (range > 0) scrollView.scrollY.toFloat() / range else 1f
    }

    override fun onSaveToggled(article: LKArticleInterface) {
        viewModel.updateArticleSaveState(article)
    }

    /**
     * Slides the view hidden for the gallery back up into place over 300 ms, starting from halfway
     * down the screen space its height leaves. It waits until the fragment is resumed.
     */
    fun animateShowNativeView() {
        pendingNativeView?.let { view ->
            lifecycleScope.launchWhenResumed {
                val distance = ((DeviceInfo.INSTANCE.screenHeight - view.layoutParams.height) / 2).toFloat()
                val animation = TranslateAnimation(0f, 0f, distance, 0f)
                animation.duration = 300
                view.visibility = View.VISIBLE
                view.startAnimation(animation)
                pendingNativeView = null
            }
        }
    }

    override fun getCurrentScrollOffset(): Float = scrollView.scrollY.toFloat()

    override fun onArrowClick(textsHeight: Float) = onArrowClicked()

    /**
     * Scrolls to an offset equal to the header's current height, which lands just past the header.
     * Does nothing without a header.
     */
    fun onArrowClicked() {
        val height = headerView?.height ?: return
        scrollToHeaderHeight(height)
    }

    /**
     * Shows the controls and opens the gallery with the image's top relative to the visible area;
     * for example, view y 3000 at scrollY 2500 gives 500. It then remembers the view and slides it
     * out of sight, and animateShowNativeView brings it back.
     */
    override fun onImageSelected(nativeView: LKArticleNativeView, articleImages: ArrayList<LKArticleImage>) {
        readerActions.setControlsHidden(false)

        // Open Image Gallery
        LKImageBrowserActivity.start(activity, articleImages, (nativeView.y - scrollView.scrollY).toInt(), nativeView)
        pendingNativeView = nativeView

        animateNativeViewIn(nativeView)
    }

    /**
     * Moves the view down by half the screen height left over after its own height, for example
     * (2340 - 600) / 2 = 870 px, over 300 ms. The listener hides the view when the animation ends,
     * because the translation isn't kept afterwards.
     */
    private fun animateNativeViewIn(view: LKArticleNativeView) {
        val distance = ((DeviceInfo.INSTANCE.screenHeight - view.layoutParams.height) / 2).toFloat()
        val animation = TranslateAnimation(0f, 0f, 0f, distance)
        animation.duration = 300
        animation.setAnimationListener(HideNativeViewListener(view))
        view.startAnimation(animation)
    }

    /**
     * On rotation, the screen height is refreshed and the native views are dropped; once the
     * WebView lays out again, the whole page is rebuilt. For a Template1 header, the old position
     * is restored after its image lays out. The target y is the screen height in portrait, or its
     * width in landscape, minus scrollRemaining; for example, 2340 - 1540 = 800. It applies when
     * the header wasn't passed, or in portrait while lastScrollY is still under one screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        backgroundColor = LKUtils.getScreenSize().y.toFloat()
        clearNativeViews()

        super.onConfigurationChanged(newConfig)

        webView.doOnLayout {
            if (isAdded) {
                refreshLayout()
            }

            val currentFragment = findHeaderView()
            if (currentFragment is LKArticleHeader1 && isAdded) {
                currentFragment.primeImageView.doOnLayout {
                    if (scrollRemaining != 0) {
                        val s = DeviceInfo.INSTANCE
                        val y = if (!s.isLandscape) {
                            s.getScreenSize().height - scrollRemaining
                        } else {
                            s.getScreenSize().width - scrollRemaining
                        }
                        if (!headerPassed) {
                            scrollView.scrollTo(0, y)
                            currentFragment.onScrolled(y.toFloat())
                        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT &&
                            (!s.isLandscape && lastScrollY < s.getScreenSize().height || s.isLandscape && lastScrollY < s.getScreenSize().width)
                        ) {
                            scrollView.scrollTo(0, y)
                            currentFragment.onScrolled(y.toFloat())
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted so the scroll runs after any pending layout pass.
     */
    private fun scrollToHeaderHeight(headerHeight: Int) {
        scrollView.post(Runnable { applyScrollOffset(this, headerHeight) })
    }

    /**
     * The same bookkeeping as scrollToOffset, applied to the given fragment.
     */
    private fun applyScrollOffset(fragment: LKArticlePageFragment, scrollY: Int) {
        fragment.scrollView.smoothScrollTo(0, scrollY)
        fragment.lastScrollY = scrollY
        fragment.scrollRemaining = if (fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fragment.landscapeScrollHeight - scrollY
        } else {
            fragment.portraitScrollHeight - scrollY
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentArticleBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * After this, the binding getter throws, so late callbacks must go through _binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        Logger.debug("onPause")
        saveScrollPosition()
        super.onPause()
    }

    /**
     * Wires the view before any article arrives. Both scroll heights come from the current screen
     * size and are swapped when starting in landscape. The state observer is registered before the
     * arguments are read, but LiveData delivers only once the view lifecycle is started, so
     * nextArticle, isFeed and backgroundColor are set before showArticle runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorLayout.visibility = View.GONE
        retryButton.setOnClickListener { onRetryClicked(it) }
        val s = DeviceInfo.INSTANCE
        if (!s.isLandscape) {
            landscapeScrollHeight = s.getScreenSize().width
            portraitScrollHeight = s.getScreenSize().height
        } else {
            landscapeScrollHeight = s.getScreenSize().height
            portraitScrollHeight = s.getScreenSize().width
        }
        scrollView.setOnScrollChangedCallback { _, y -> onScrollChangedCallback(y) }
        view.setOnClickListener { onRootClicked(it) }

        viewModel.stateLiveData.observe(viewLifecycleOwner) { applyViewState(it) }

        nextArticle = arguments?.getSerializable("article_next_key") as LKArticle?
        isFeed = arguments?.getBoolean("feed_key", false) ?: false
        pageSaved = arguments?.getBoolean("is_page_saved_key", false) ?: false
        backgroundColor = LKUtils.getScreenSize().y.toFloat()

        val observer = LKReaderSettingsActionViewObserver(this)
        observer.register()
        settingsObserver = observer

        // Prefers the activity as ReaderActions, otherwise casts the parent fragment. If neither
        // implements it the cast throws ClassCastException, and with no parent
        // requireParentFragment throws IllegalStateException.
        readerActions =
            (
                if (requireActivity() is ReaderActions)
                    requireActivity() as ReaderActions else requireParentFragment() as ReaderActions
                )

        // Installs the scroll view's touch listener, which snaps around the header when the finger
        // lifts.
        setupAudioPlayerListener()

        // JavaScript must be enabled for the setupStyle and setupHeight calls and the bounds
        // queries the page depends on.
        webView.getSettings().setJavaScriptEnabled(true)
        webView.setScrollbarFadingEnabled(false)
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        webView.setOnTouchListener { _, event -> onWebViewTouched(event) }
        observeViewModel()
        collectFavoriteChanges()
    }

    /**
     * Tied to the view lifecycle, so collecting stops when the view is destroyed. Each emission
     * reads the favorite state into the collections header again.
     */
    private fun collectFavoriteChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.saveStateFlow.collect {
                refreshHeaderSavedStatus()
            }
        }
    }

    private fun setupAudioPlayerListener() {
        scrollView.setOnTouchListener { v, event -> onHeaderTouched(this@LKArticlePageFragment, v, event) }
    }

    /** Loads the article again (the older root screen asks its pages this when a child screen's result comes back). */
    fun reloadArticle() {
        viewModel.refresh()
    }

    private fun onRetryClicked(view: View) {
        viewModel.refresh()
    }

    private fun onRootClicked(view: View) {
        readerActions.toggleControls()
    }

    // Detects a tap on the web content (down then up without cancel) to toggle the reader controls
    private fun onWebViewTouched(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchStarted = true
            MotionEvent.ACTION_UP -> if (touchStarted) {
                readerActions.toggleControls()
                touchStarted = false
            }
            MotionEvent.ACTION_CANCEL -> touchStarted = false
        }
        // Not consuming the event leaves scrolling and links to the WebView.
        return false
    }

    /**
     * Runs on every scroll change. It updates control visibility, tells a collections parent,
     * moves the header and fades in images. A passed Template1 header snaps back when the view is
     * scrolled above its text block: to the top within the first half, otherwise to the block's
     * end. It finally reports whether content is scrolled and whether the bottom is reached
     * exactly.
     */
    private fun onScrollChangedCallback(scrollY: Int) {
        onScrollChanged(binding.scroll.scrollY)
        val header = findHeaderView()
        val parent = parentFragment
        if (parent is CollectionArticleReaderFragment) {
            parent.onArticleScrolled(scrollView.scrollY, this)
        }
        if (headerView != null && header is LKArticleParentHeader) {
            header.onScrolled(scrollView.scrollY.toFloat())
            // Posted so image visibility is checked after the header's own scroll handling has
            // finished.
            Handler().post(Runnable { this.updateImageVisibility() })
        }
        if (headerPassed) {
            val header1 = headerView
            if (header1 is LKArticleHeader1) {
                val textBlockHeight = header1.textBlockHeight
                if (scrollView.scrollY < textBlockHeight) {
                    if (scrollView.scrollY <= textBlockHeight / 2) {
                        scrollView.post { scrollToTop() }
                    } else {
                        scrollView.post { scrollView.smoothScrollTo(0, textBlockHeight.toInt()) }
                    }
                    headerPassed = false
                }
            }
        }
        readerActions.setContentScrolled(scrollY != 0)
        // The end counts as reached only when the last child's bottom equals the view's bottom
        // edge exactly, for example a bottom of 5000 with height 2000 at scrollY 3000.
        if (scrollView.getChildAt(scrollView.childCount - 1).bottom - (scrollView.height + scrollView.scrollY) == 0) {
            readerActions.setEndReached(true)
        } else {
            readerActions.setEndReached(false)
        }
    }

    /**
     * Finds each image view by its base id plus index and lets it fade in based on the scroll
     * offset. The binding is checked on each pass because this posted call may run after the view
     * is gone.
     */
    private fun updateImageVisibility() {
        if (_binding?.webView == null) return
        for (i in 0 until externImageCount) {
            val currentBinding = _binding
            if (currentBinding?.webView == null) return
            val view: LKExterneSingleImageView? =
                currentBinding.webView.findViewById(LKArticlePageViewType.EXTERN_SINGLE_IMAGE_VIEW.value + i)
            view?.fadeInWhenVisible(scrollView.scrollY)
        }
        for (i in 0 until internImageCount) {
            val currentBinding = _binding
            if (currentBinding?.webView == null) return
            val view: LKInternSingleImageView? =
                currentBinding.webView.findViewById(LKArticlePageViewType.INTERN_SINGLE_IMAGE_VIEW.value + i)
            view?.fadeInWhenVisible(scrollView.scrollY)
        }
    }

    /**
     * A cancelled-purchase event reloads the article through the view model.
     */
    private fun observeViewModel() {
        viewModel.purchaseCancelledEvent.observe(viewLifecycleOwner) {
            viewModel.refresh()
        }
    }

    /**
     * Exactly one of the placeholder, the scroll view and the error layout is visible for each of
     * the three states. Loaded then rebuilds the page and Error fills in the error texts.
     */
    private fun applyViewState(b: LKArticlePageViewModel.ViewState) {
        binding.placeHolder.visibility = if (b is LKArticlePageViewModel.ViewState.Idle) {
            View.VISIBLE
        } else {
            View.GONE
        }
        scrollView.visibility = if (b is LKArticlePageViewModel.ViewState.Loaded) {
            View.VISIBLE
        } else {
            View.GONE
        }
        errorLayout.visibility = if (b is LKArticlePageViewModel.ViewState.Error) {
            View.VISIBLE
        } else {
            View.GONE
        }

        when (b) {
            is LKArticlePageViewModel.ViewState.Error -> showErrorState(b)
            is LKArticlePageViewModel.ViewState.Idle -> Unit
            is LKArticlePageViewModel.ViewState.Loaded -> showArticle(b)
        }
    }

    /**
     * Stores the article, tells a listening parent, applies the branding background if there is
     * one, tags the scroll view with the article and rebuilds the page. Every Loaded state
     * rebuilds the whole page.
     */
    private fun showArticle(b: LKArticlePageViewModel.ViewState.Loaded) {
        article = b.article

        parentBase?.onArticleLoaded(b.article)

        article.branding?.let {
            it.backgroundColor?.let {
                scrollView.setBackgroundColor(Color.parseColor(article.branding.backgroundColor))
            }
        }

        scrollView.tag = article

        refreshLayout()
    }

    private fun refreshLayout() {
        clearWebView()
        clearNativeViews()

        blockPaddingBottom = if (LKArticleBranding.getArticleBrandingStyle() == LKReaderBackgroundColorMode.DARK_MODE) {
            "#15202B"
        } else {
            "#FFFDF9"
        }

        val html = buildBlockHtml()

        // Load the webview
        webView.webViewClient =
            object : WebViewClient() {
                // Fires when the new page is first drawn; rects are read and the saved scroll is
                // restored from here. onPageFinished does nothing.
                override fun onPageCommitVisible(view: WebView, url: String) {
                    pageVisible = true
                    pageVisible = true
                    renderCSSAndNativeBlocks(view, firstRun = false)
                    triggerScrollRestore()
                }

                override fun onPageFinished(view: WebView, url: String) {
                }
            }
        webView.loadDataWithBaseURL("file://", html, "text/html; charset=utf-8", "utf-8", null)
    }

    /**
     * Restores the saved offset the first time a page is visible; later commits leave the current
     * scroll alone.
     */
    internal fun triggerScrollRestore() {
        if (pageVisible && !scrollRestored) {
            restoreSavedScroll()
            scrollRestored = true
        }
    }

    /**
     * The controls are shown first. PaymentRequired shows connection-error texts and opens offers
     * if any exist, and Forbidden shows a dialog whose OK finishes the activity. The second chain
     * then sets connection-error texts for InternetConnectionErrror and server-error texts for
     * every code other than PaymentRequired, Forbidden included.
     */
    private fun showErrorState(a: LKArticlePageViewModel.ViewState.Error) {
        readerActions.showControls()
        val e1 = a.error
        if (e1.statusCode == StatusCode.PaymentRequired) {
            showErrorState(
                getString(R.string.error_screen_connexion_error_title),
                getString(R.string.error_scree_connexion_error_content),
            )
            showOffersLight(OfferContextType.ArticleRead)
        } else if (e1.statusCode == StatusCode.Forbidden) {
            Dialogs.show(
                requireContext(),
                getString(R.string.error_popup_title),
                getString(R.string.forbidden_content_title),
                getString(R.string.OK),
                null,
                {
                    requireActivity().finish()
                },
                {
                },
            )
        }
        if (e1.statusCode == StatusCode.InternetConnectionErrror) {
            showErrorState(
                getString(R.string.error_screen_connexion_error_title),
                getString(R.string.error_scree_connexion_error_content),
            )
        } else if (e1.statusCode != StatusCode.PaymentRequired) {
            showErrorState(
                getString(R.string.article_server_error_title),
                getString(R.string.article_server_error_desc),
            )
        }
    }

    /**
     * Fills the error layout that applyViewState made visible; the retry button reloads through
     * the view model.
     */
    private fun showErrorState(title: String, desc: String) {
        imageErreur.setImageResource(R.drawable.illu_error)

        textTitle.text = title
        textDesc.text = desc
        retryButton.text = getString(R.string.article_retry_button)
    }

    private val imageErreur: ImageView
        get() = binding.errorImage

    private val textDesc: TextView
        get() = binding.errorDesc

    private val retryButton: Button
        get() = binding.retryButton

    private val textTitle: TextView
        get() = binding.errorTitle

    /**
     * Opens offers only when the handler has a non-empty list; a null or empty list does nothing.
     */
    private fun showOffersLight(type: OfferContextType) {
        val offers = userOffersHandler.offers
        if (offers != null && offers.isNotEmpty()) {
            offerNavigator.openOffer(requireActivity(), type)
        }
    }

    /**
     * Null when there is no parent fragment or the parent doesn't implement ArticleHostListener.
     */
    private val parentBase: ArticleHostListener?
        get() = parentFragment as? ArticleHostListener

    private val viewModel: LKArticlePageViewModel
        get() = viewModelLazy.value

    /**
     * Throws NullPointerException outside the span from onCreateView to onDestroyView.
     */
    private val binding: FragmentArticleBinding
        get() = _binding!!

    internal val scrollView: LKScrollView
        get() = binding.scroll

    private val webView: WebView
        get() = binding.webView

    private val errorLayout: LinearLayout
        get() = binding.errorLayout

    /**
     * When the finger lifts over a Template1 or collections header that is still partly in view,
     * snaps either to the top or to the header's end. The cut-off is 2% of the header height when
     * the offset grew since the last record and 98% otherwise; for example, a 500 px header gives
     * 10 or 490. Past the header it only sets headerPassed. Returns false so the scroll view still
     * handles the touch.
     */
    private fun onHeaderTouched(fragment: LKArticlePageFragment, view: View, event: MotionEvent): Boolean {
        val currentFragment = fragment.findHeaderView() ?: return false

        if (event.action == MotionEvent.ACTION_UP) {
            val isTemplate1 = currentFragment is LKArticleHeader1
            val isCollections = currentFragment is CollectionsArticleHeader
            if (isTemplate1 || isCollections) {
                val headerHeight = if (isTemplate1) {
                    (currentFragment as LKArticleHeader1).textBlockHeight
                } else {
                    currentFragment.height.toFloat()
                }

                val scrolledUp = fragment.updateLastScrollY(fragment.scrollView.scrollY)

                if (fragment.scrollView.scrollY < headerHeight) {
                    val threshold = (if (scrolledUp) 2 else 98) * headerHeight / 100

                    if (fragment.scrollView.scrollY <= threshold) {
                        fragment.scrollView.post {
                            fragment.scrollToTopDeferred()
                        }
                    } else {
                        fragment.scrollToHeaderHeight(headerHeight.toInt())
                    }

                    fragment.headerPassed = false
                } else {
                    fragment.headerPassed = true
                }
            }
        }

        view.performClick()
        return false
    }

    /**
     * Records the offset and reports whether it grew since the last record.
     */
    private fun updateLastScrollY(scroll: Int): Boolean {
        val scrolledUp = scroll > lastScrollY
        lastScrollY = scroll
        return scrolledUp
    }

    /**
     * The header is found by its tag among the WebView's children, so this is null until
     * positioning has added it.
     */
    private fun findHeaderView(): View? = webView.findViewWithTag<View?>("headerTag")

    /**
     * Also zeroes the bookkeeping so that a rotation restores to the top.
     */
    private fun scrollToTopDeferred() {
        scrollToTop()
        lastScrollY = 0
        scrollRemaining = 0
    }

    override fun scrollToTop() {
        scrollView.smoothScrollTo(0, 0)
    }

    /**
     * Scrolls past the header, then tells a collections parent that the article was read.
     */
    override fun onOpenArticle(hashKey: String) {
        onArrowClicked()
        val parent = parentFragment
        if (parent != null && parent is CollectionArticleReaderFragment) {
            val collectionParent = parent
            collectionParent.onArticleRead(article)
        }
    }

    /** The collections header's close button: the page's host goes back, as its own back button does. */
    override fun onCloseRequested() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Ignored until the saved position has been restored. Moving down more than scrollThreshold
     * past the last toggle point hides the controls, and moving up that far shows them. For
     * example, with a threshold of 117 and a last point of 1000, 1118 hides them and 882 shows
     * them.
     */
    private fun onScrollChanged(scrollY: Int) {
        if (!scrollRestored) return
        if (scrollY > lastTrackedScrollY + scrollThreshold) {
            lastTrackedScrollY = scrollY
            readerActions.setControlsHidden(true) // hide
        } else if (scrollY < lastTrackedScrollY - scrollThreshold) {
            lastTrackedScrollY = scrollY
            readerActions.setControlsHidden(false) // show
        }
    }

    /**
     * Places the header at the top of the WebView; Template1 and collections headers take the full
     * screen size at x 0 instead of the page rect. The controls are shown once the header is laid
     * out: at once if it already is, or else from a one-shot layout listener that removes itself.
     */
    private fun onHeaderBoundsReceived(r: String) {
        val rect = LKUtils.unflattenScaledRect(r)
        var viewWidth = rect.right
        var viewHeight = rect.bottom
        var positionX = rect.left
        val header: View? = headerView

        if (header is LKArticleHeader1 || header is CollectionsArticleHeader) {
            val screenSize = LKUtils.getScreenSize()
            viewWidth = screenSize.x
            viewHeight = screenSize.y
            positionX = 0
        }

        val layoutParam = ViewGroup.LayoutParams(viewWidth, viewHeight)
        if (header == null) return

        header.layoutParams = layoutParam
        header.x = positionX.toFloat()
        header.y = 0f

        if (header.parent != null) {
            (header.parent as ViewGroup).removeView(header)
        }
        webView.addView(header)

        if (ViewCompat.isLaidOut(header) && !header.isLayoutRequested) {
            readerActions.showControls()
        } else {
            // Notify once the header has been laid out
            header.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    v.removeOnLayoutChangeListener(this)
                    readerActions.showControls()
                }
            })
        }
    }

    /**
     * Places the footer at its div, but never higher than the screen height minus its own height,
     * so a short article still shows it at the bottom of the screen. For example, a 2340 px
     * screen, a 300 px footer and a div top of 1200 give y 2040.
     */
    private fun onFooterBoundsReceived(r: String) {
        val rect = LKUtils.unflattenScaledRect(r)
        val viewWidth = rect.right
        val viewHeight = rect.bottom
        val positionX = rect.left
        val positionY = maxOf(backgroundColor - rect.bottom, rect.top.toFloat())

        val layoutParam = ViewGroup.LayoutParams(viewWidth, viewHeight)
        val footer = footerView ?: return

        footer.layoutParams = layoutParam
        footer.x = positionX.toFloat()
        footer.y = positionY
        if (footer.parent != null) {
            (footer.parent as ViewGroup).removeView(footer)
        }
        webView.addView(footer)
    }

    // Set saved state of header if needed
    internal fun refreshHeaderSavedStatus() {
        val header = headerView
        if (header is CollectionsArticleHeader && ::article.isInitialized) {
            header.setSavedArticleStatus(viewModel.isFavorite(article))
        }
    }

    private fun refreshHeader() {
        val header = headerView
        if (header is LKArticleParentHeader) {
            header.refreshTheme()
        }
    }

    /**
     * Releases each native view, starts a fresh map and counters, removes every child view from
     * the WebView (header and footer included) and drops the footer reference. Runs before every
     * rebuild and on rotation.
     */
    private fun clearNativeViews() {
        for (view in nativeViews.values) {
            view.releaseResources()
        }

        nativeViews = LinkedHashMap()
        internImageCount = 0
        externImageCount = 0

        _binding?.webView?.let {
            it.removeAllViews()
            it.clearCache(true)
        }
        footerView = null
    }

    private fun unbindFooter() {
        footerView?.applyBackgroundMode()
    }

    private fun clearWebView() {
        _binding?.webView?.clearCache(true)

        _binding?.webView?.removeAllViews()
    }

    /**
     * Frees the native views and the WebView's children and drops the header, footer and
     * next-article references, so nothing more is shown until a new load.
     */
    override fun releaseViews() {
        for (view in nativeViews.values) {
            view.releaseResources()
        }

        clearWebView()
        clearNativeViews()

        nextArticle = null
        footerView = null
        headerView = null
    }

    /**
     * Hides the view when its slide-out ends; animateShowNativeView makes it visible again.
     */
    private class HideNativeViewListener(private val view: LKArticleNativeView) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            view.visibility = View.INVISIBLE
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }
}
