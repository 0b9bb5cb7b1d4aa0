/*
 * Builds one ArticleBranding, created lazily, that serves as the fallback look for the article
 * reader. Font names, a base ElementStyle and a map of per-element styles keyed by names such as
 * "title" or "quote" are held as private values. createDefaultBranding combines them with a fixed
 * creation date, version 1 and an inline CSS string. The instance is built on the first read of
 * defaultArticleBranding, and that same object is returned on every later read.
 */
package co.belrovel.android.reader.branding

import co.belrovel.android.models.ArticleBranding
import co.belrovel.android.models.ElementStyle
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Helper class that creates and manages default branding for article.
 */
object ArticleReaderBrandingHelper {

    /**
     * Every read returns the object held by the lazy delegate, so createDefaultBranding runs at
     * most once.
     */
    val defaultArticleBranding
        get() = defaultBrandingLazy.value

    /**
     * Used only to parse the fixed creation date. No time zone is set, so the timestamp is read in
     * the device's default zone and the resulting Date instant depends on that zone.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads still build one
     * branding. Building is deferred until first access, and by then the font and style properties
     * declared below are already initialised.
     */
    private val defaultBrandingLazy = lazy {
        createDefaultBranding()
    }

    private val fontSectionTitle = "Soleil-Bold"
    private val fontPrimary = "Soleil-Regular"
    private val fontSecondary = "Soleil-SemiBold"
    private val fontQuote = "LyonDisplay-Black"

    /**
     * Base style that carries the background and textAlign. Any field not given here takes
     * ElementStyle's own default. It matches the "paragraph" entry in font, size 18, line height
     * 30 and colour, but leaves letterSpacing at its default where "paragraph" uses -0.6.
     */
    private val defaultStyle = ElementStyle(
        typography = fontPrimary,
        fontSize = 18.0,
        lineHeight = 30.0,
        color = "#15202B",
        background = "#FFFFFF",
        bold = false,
        italic = false,
        underline = false,
        uppercase = false,
        textAlign = "justify"
    )

    /**
     * Each entry sets typography, size, line height, colour and letter spacing, and "theme" also
     * sets uppercase and background. All other fields come from ElementStyle's defaults.
     * "surTitle" and "subTitle" hold identical values, and "title" differs from them only in size,
     * 32 against 28.
     */
    private val styles = mapOf(
        "theme" to ElementStyle(
            typography = fontQuote,
            fontSize = 12.0,
            lineHeight = 18.0,
            color = "#FFFFFF",
            uppercase = true,
            letterSpacing = 0.2,
            background = "#1E323D"
        ),
        "surTitle" to ElementStyle(
            typography = fontQuote,
            fontSize = 28.0,
            lineHeight = 38.0,
            color = "#15202B",
            letterSpacing = -0.03
        ),
        "title" to ElementStyle(
            typography = fontQuote,
            fontSize = 32.0,
            lineHeight = 38.0,
            color = "#15202B",
            letterSpacing = -0.03
        ),
        "subTitle" to ElementStyle(
            typography = fontQuote,
            fontSize = 28.0,
            lineHeight = 38.0,
            color = "#15202B",
            letterSpacing = -0.03
        ),
        "author" to ElementStyle(
            typography = fontSecondary,
            fontSize = 16.0,
            lineHeight = 22.0,
            color = "#86949B",
            letterSpacing = -0.2
        ),
        "introduction" to ElementStyle(
            typography = fontSecondary,
            fontSize = 18.0,
            lineHeight = 28.0,
            color = "#15202B",
            italic = false,
            letterSpacing = -0.4
        ),
        "caption" to ElementStyle(
            typography = fontSecondary,
            fontSize = 14.0,
            lineHeight = 22.0,
            color = "#86949B",
            letterSpacing = 0.0
        ),
        "paragraph" to ElementStyle(
            typography = fontPrimary,
            fontSize = 18.0,
            lineHeight = 30.0,
            color = "#15202B",
            letterSpacing = -0.6
        ),
        "paragraphTitle" to ElementStyle(
            typography = fontSectionTitle,
            fontSize = 22.0,
            lineHeight = 30.0,
            color = "#15202B",
            letterSpacing = -0.6
        ),
        "quoteAuthor" to ElementStyle(
            typography = fontQuote,
            fontSize = 22.0,
            lineHeight = 30.0,
            color = "#15202B",
            letterSpacing = -0.4
        ),
        "quote" to ElementStyle(
            typography = fontQuote,
            fontSize = 22.0,
            lineHeight = 30.0,
            color = "#15202B",
            letterSpacing = -0.4
        ),
        "interviewQuestion" to ElementStyle(
            typography = fontSectionTitle,
            fontSize = 20.0,
            lineHeight = 28.0,
            color = "#15202B",
            letterSpacing = -0.6
        ),
        "interviewAnswer" to ElementStyle(
            typography = fontPrimary,
            fontSize = 18.0,
            lineHeight = 30.0,
            color = "#15202B",
            letterSpacing = -0.6
        )
    )

    /**
     * The branding stores a mutable copy of styles rather than the map itself. The css string is
     * not derived from these ElementStyle values. For example, its title uses Soleil-Bold at
     * 1.75rem while the map's title uses fontQuote at 32.0, so editing one leaves the other
     * unchanged.
     */
    private fun createDefaultBranding() = ArticleBranding(
        name = "Default branding",
        creationDate = dateFormat.parse("2021-09-16T07:27:20"),
        version = 1,
        defaultStyle = defaultStyle,
        elementStyles = styles.toMutableMap(),
        css = """.tmp{font-family:"merriweather";font-size:1.125rem;line-height:2rem;color:#000000d6;text-align:justify}.tmp .theme{font-family:"Soleil-Bold";font-size:0.75rem;line-height:1.125rem;color:#15202B;background:#f6f6f6;letter-spacing:3px;text-transform:uppercase}.tmp .caption{font-family:"Soleil-Regular";font-size:0.75rem;line-height:1.125rem;color:#536067;letter-spacing:0px}.tmp .title{font-family:"Soleil-Bold";font-size:1.75rem;line-height:2.25rem;color:#15202B;letter-spacing:-1.2px}.tmp .author{font-family:"Soleil-SemiBold";font-size:1rem;line-height:1.375rem;color:#536067;letter-spacing:-0.2px}.tmp .paragraph{font-family:"Soleil-Regular";font-size:1rem;line-height:1.625rem;color:#15202B;letter-spacing:-0.4px}""",
    )
}
