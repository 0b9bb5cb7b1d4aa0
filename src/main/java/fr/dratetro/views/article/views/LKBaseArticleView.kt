/*
 * Builds one article cell on top of a root view: the constructor has the subclass bind its child
 * views, attaches click listeners, then turns on display flags on articleCellHelper according to
 * the view type. Assigning article drives the rest: bindVisibility walks those flags to fill, show
 * or hide each child view, the root is resized when a cell size was given, and the save button
 * gets the article. Images load later through Glide listeners that fall back to the open
 * unavailable hooks. Subclasses supply bindViews and may override onBindSpecial, onBindComplete
 * and setArticleOpened. Taps on the main layout reach the listener with index, view type and
 * parentId.
 */
package fr.dratetro.views.article.views

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.ViewTreeObserver.OnPreDrawListener
import android.widget.ImageView
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import textutils.normalize as normalizeText
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import dagger.hilt.android.EntryPointAccessors
import entrypoints.AppEvents
import fr.dratetro.R
import fr.dratetro.application.LKApplication
import fr.dratetro.model.article.ArticleCellHelper
import fr.dratetro.model.article.LKArticle
import fr.dratetro.model.articleSnippet.LKArticleSnippetType
import fr.dratetro.utils.DateConverter
import fr.dratetro.utils.LKTextViewNew
import fr.dratetro.views.favoriteArticleButton.FavoriteArticleButtonListener
import fr.dratetro.views.favoriteArticleButton.LKFavoritesArticleButton
import fr.dratetro.views.imageView.LKImageView
import java.time.Duration
import java.time.OffsetDateTime
import java.util.Date
import visibility.ArticleVisibilityListener

/**
 * The view takes the root view's context, receives its own clicks, the save button's favorite
 * callbacks and the visibility callbacks.
 */
abstract class LKBaseArticleView(
    private val rootView: View,
    private val articleViewType: LKArticlesViewType,
    val listener: OnArticleViewClickListener?
) : ArticleViewBase(rootView.context), OnClickListener, FavoriteArticleButtonListener,
    ArticleVisibilityListener {

    /*

    Article Cell Helper

     */

    protected var articleCellHelper: ArticleCellHelper = ArticleCellHelper()

    /*

    Card Size

     */

    private var cellSize: Float = 0f
    /**
     * cellSize and ratio are set only by the longest constructor and take effect on the next
     * article assignment; with cellSize 300f and ratio 0.5 the root becomes 300 wide and 150 high,
     * and a null ratio keeps the height as it was.
     */
    private var ratio: Double? = null

    /**
     * bindViews must come first because setClickListeners reads the bound views; being a
     * superclass init, it runs before any subclass property initializer, so a subclass's bindViews
     * cannot rely on its own initialized fields.
     */
    init {
        bindViews(rootView)
        setClickListeners()
        setupArticleLayoutCellHelper(articleViewType)
    }

    constructor(
        rootView: View,
        articleViewType: LKArticlesViewType,
        listener: OnArticleViewClickListener?,
        articleCellHelper: ArticleCellHelper? = ArticleCellHelper()
    ) : this(rootView, articleViewType, listener) {
        // a given helper replaces the one set up for the view type
        articleCellHelper?.run {
            this@LKBaseArticleView.articleCellHelper = this
        }
    }

    /**
     * With articleCellHelper left at null this delegates with null, so the helper configured for
     * the view type is kept.
     */
    constructor(
        rootView: View,
        articleViewType: LKArticlesViewType,
        listener: OnArticleViewClickListener?,
        articleCellHelper: ArticleCellHelper? = null,
        cellSize: Float = 0f,
        ratio: Double? = null
    ) : this(rootView, articleViewType, listener, articleCellHelper) {
        this.cellSize = cellSize
        this.ratio = ratio
    }

    /*

    Abstract methods

     */

    abstract fun bindViews(view: View)

    /*

    Members

     */

    var article: LKArticle? = null
        set(value) {
            // Stored before binding because every bind step reads article rather than value;
            // assigning null also runs the full binding.
            field = value

            bindVisibility()
            // Does nothing while cellSize is 0, so views built without a size keep their inflated
            // dimensions.
            applyCellSize(rootView, cellSize, ratio)

            if (value != null) {
                // A null article leaves the save button with whatever article it was given last.
                saveButton?.setArticle(value)
            }
        }

    /**
     * Passed back unchanged in onArticleViewClicked and not read anywhere else here.
     */
    var parentId: Int? = null

    /**
     * Position reported to the listener on click; the owner sets it, 0 until then.
     */
    var articleIndex = 0

    /**
     * Called on every bind with the state's isOpened, which may itself be null, or with false when
     * the state is missing or the flag is off.
     */
    open fun setArticleOpened(isOpened: Boolean?) {}

    // Read from the app's graph on each use: the view-type set-up reads it from init, before any field below is set.
    val userHandler: UserHandlerImpl
        get() = EntryPointAccessors.fromApplication(LKApplication.getAppComponent(), AppEvents.UserHandlerComponent::class.java).userHandler()

    //UI

    protected var logoContainer: ViewGroup? = null
    /**
     * These child views are assigned by the subclass in bindViews; any left null is skipped by the
     * safe calls, so a layout may leave some of them out.
     */
    protected var coverContainer: ViewGroup? = null
    protected var contentMainLayout: ViewGroup? = null
    protected var articleTextContainer: ViewGroup? = null
    protected var articleTitleText: LKTextViewNew? = null
    protected var articleSubTitleText: LKTextViewNew? = null
    protected var articlePreviewText: LKTextViewNew? = null
    protected var articleSupTitleText: LKTextViewNew? = null
    protected var articlePublishDateText: LKTextViewNew? = null
    protected var articleReadingDurationText: LKTextViewNew? = null
    protected var articleIssueTitle: LKTextViewNew? = null
    protected var articleAuthorText: LKTextViewNew? = null
    protected var articleLogoImage: LKImageView? = null
    protected var articlePrimeImage: LKImageView? = null
    protected var settingsButton: ImageView? = null
    protected var saveButton: LKFavoritesArticleButton? = null
    protected var openedCheckImage: ImageView? = null
    protected var articleFooterPointSeparator: View? = null
    protected var articleCategory: LKTextViewNew? = null
    protected var articleItemDivider: View? = null

    //Types
    enum class LKArticlesViewType {
        /**
         * TINY is the only type that turns on the logo and prime image flags; MEDIUM and MINIMAL
         * are the ones that may show a settings button.
         */
        TINY,
        MEDIUM,
        DISCOVER,
        MINIMAL
    }

    /**
     * Only clicks on contentMainLayout reach this callback.
     */
    interface OnArticleViewClickListener {
        fun onArticleViewClicked(index: Int, articleViewType: LKArticlesViewType, parentId: Int?)
    }

    companion object

    /*

    Methods

     */

    protected open fun onBindSpecial() {
    }

    /**
     * Called when the article has no prime image, its URL is null or empty, or Glide reports a
     * failed load; visibility is left to the override.
     */
    open fun onPrimeImageUnavailable() {}
    /**
     * Called when there is no publication or its logoUrlFull is null or empty, and after a failed
     * load once the logo view is already hidden.
     */
    open fun onLogoUnavailable() {}

    /**
     * Order matters because later steps change views earlier ones showed: a relative publish date
     * hides the reading duration shown above, and bindCategory hides the logo and author; the
     * publish date, issue title, prime image and logo steps set their own visibility instead of
     * being shown here.
     */
    private fun bindVisibility() {
        articleCellHelper.run {
            //articleTitleText
            if (isTitleEnabled()) {
                bindTitle()
                articleTitleText?.visibility = View.VISIBLE
            } else {
                articleTitleText?.visibility = View.GONE
            }
            //articleSubTitleText
            if (isSubTitleEnabled()) {
                bindSubTitle()
                articleSubTitleText?.visibility = View.VISIBLE
            } else {
                articleSubTitleText?.visibility = View.GONE
            }
            //articleSupTitleText
            if (isSupTitleEnabled()) {
                bindSupTitle()
                articleSupTitleText?.visibility = View.VISIBLE
            } else {
                articleSupTitleText?.visibility = View.GONE
            }

            //articlePreviewText
            if (isPreviewEnabled()) {
                bindPreviewText()
                articlePreviewText?.visibility = View.VISIBLE
            } else {
                articlePreviewText?.visibility = View.GONE
            }
            //articleReadingDurationText
            if (isReadingDurationEnabled()) {
                bindReadingDuration()
                articleReadingDurationText?.visibility = View.VISIBLE
            } else {
                articleReadingDurationText?.visibility = View.GONE
            }

            //articlePublishDateText
            if (isPublishDateEnabled()) {
                // Not made visible here: bindPublishDate shows the text only when it finds a date.
                bindPublishDate()
            } else {
                articlePublishDateText?.visibility = View.GONE
            }

            //articleIssueTitle
            if (isIssueTitleEnabled()) {
                bindIssueTitle()
            } else {
                articleIssueTitle?.visibility = View.GONE
            }

            //saveButton
            if (isSaveButtonEnabled()) {
                // Makes this view the button's delegate, so the onFavorite overrides below receive
                // its events.
                saveButton?.setDelegate(this@LKBaseArticleView)
                saveButton?.visibility = View.VISIBLE
                updateFavoriteButton()
            } else {
                saveButton?.visibility = View.GONE
            }

            //settings button
            if (isSettingsButtonEnabled()) {
                settingsButton?.visibility = View.VISIBLE
                updateFavoriteButton()
            } else {
                settingsButton?.visibility = View.GONE
            }

            //primeImage
            if (isPrimeImageEnabled()) {
                // Only schedules the load; visibility follows from the request listener or
                // onPrimeImageUnavailable.
                bindPrimeImage()
            } else {
                articlePrimeImage?.visibility = View.GONE
            }

            //logoImage
            if (isLogoEnabled()) {
                bindLogoImage()
            } else {
                articleLogoImage?.visibility = View.GONE
            }

            //articleOpened
            if (isOpenedStateEnabled()) {
                article?.articleState?.let { setArticleOpened(it.isOpened) } ?: setArticleOpened(false)
            } else {
                setArticleOpened(false)
            }
            //special
            if (isSpecialEnabled()) {
                onBindSpecial()
            }
            //category
            if (isCategoryEnabled()) {
                // No else branch, so with the flag off the category view keeps the visibility it
                // had.
                bindCategory()
            }
            //articleItemDivider
            if (isItemDividerEnabled()) {
                articleItemDivider?.visibility = View.VISIBLE
            } else {
                articleItemDivider?.visibility = View.GONE
            }
            //articleLayout
            if (isSummaryMarginsEnabled()) {
                // Summary margins take precedence over the reset; with neither flag set the
                // margins stay as inflated.
                applyMargins()
            } else if (isMarginsResetEnabled()) {
                resetMargins()
            }

            // Runs last so an override sees every synchronous binding done; image loads may still
            // be pending.
            if (isBindCompleteEnabled()) {
                onBindComplete()
            }

        }
    }

    /**
     * The category takes the footer place of the logo and author, hiding both even when the logo
     * flag is on.
     */
    private fun bindCategory() {
        articleCategory?.text = article?.categoryDiez()
        articleLogoImage?.visibility = View.GONE
        articleAuthorText?.visibility = View.GONE
        articleCategory?.visibility = View.VISIBLE
    }

    /**
     * Puts the reader_summary_margins dimension on both sides of the main layout and zeroes the
     * divider's start and end margins; left/right and start/end are set together so the result
     * holds in either layout direction, and reassigning the params makes the views lay out again.
     */
    private fun applyMargins() {
        val marginLayoutParams =
            contentMainLayout?.layoutParams as? ViewGroup.MarginLayoutParams
        val dividerLayoutParams =
            articleItemDivider?.layoutParams as? ViewGroup.MarginLayoutParams

        // With no context or resources only the divider is changed.
        val margin =
            context?.resources?.getDimension(R.dimen.reader_summary_margins)?.toInt()

        dividerLayoutParams?.let {
            it.setMarginStart(0)
            it.setMarginEnd(0)
        }
        if (margin != null) {
            marginLayoutParams?.let {
                it.rightMargin = margin
                it.leftMargin = margin
                it.setMarginStart(margin)
                it.setMarginEnd(margin)
            }
        }

        marginLayoutParams?.let {
            contentMainLayout?.layoutParams = it
        }
        dividerLayoutParams?.let {
            articleItemDivider?.layoutParams = it
        }
    }

    /**
     * Zeroes start and end margins of the main layout and the divider; top and bottom margins are
     * left as they are.
     */
    private fun resetMargins() {
        val cellLayoutParams =
            contentMainLayout?.layoutParams as? ViewGroup.MarginLayoutParams
        cellLayoutParams?.let {
            it.setMarginStart(0)
            it.setMarginEnd(0)
            contentMainLayout?.layoutParams = it
        }

        val dividerLayoutParams =
            articleItemDivider?.layoutParams as? ViewGroup.MarginLayoutParams
        dividerLayoutParams?.let {
            it.setMarginStart(0)
            it.setMarginEnd(0)
            articleItemDivider?.layoutParams = it
        }
    }

    open fun onBindComplete() {

    }

    private fun bindReadingDuration() {
        // A reading time of 0 clears the text, while bindVisibility still shows the view.
        if (article?.readingTime != 0) {
            // The minutes value fills the article_reading_time_minute format string.
            articleReadingDurationText?.text =
                context.getString(R.string.article_reading_time_minute, article?.readingTime)
        } else {
            articleReadingDurationText?.text = ""
        }
    }

    /**
     * Both listeners are this view; onClick tells the sources apart by reference, and views still
     * null after bindViews get no listener.
     */
    private fun setClickListeners() {
        contentMainLayout?.setOnClickListener(this)
        settingsButton?.setOnClickListener(this)
    }

    /**
     * Each branch only turns flags on and none turns any off, so flags already set on the helper
     * stay in force; for example DISCOVER adds the issue title but never the settings button.
     */
    private fun setupArticleLayoutCellHelper(articleViewType: LKArticlesViewType) {
        when (articleViewType) {
            LKArticlesViewType.TINY -> articleCellHelper.run {
                setLogoEnabled(true)
                setSaveButtonEnabled(true)
                setItemDividerEnabled(true)
                setReadingDurationEnabled(true)
                setPrimeImageEnabled(true)
            }
            LKArticlesViewType.MEDIUM -> articleCellHelper.run {
                setPreviewEnabled(true)
                setSaveButtonEnabled(true)
                setItemDividerEnabled(true)
                setSupTitleEnabled(true)
                // Subscription is read once here, during init, so a later change shows only in
                // views built afterwards.
                setSettingsButtonEnabled(isNotSubscribed())
                setReadingDurationEnabled(true)
                setOpenedStateEnabled(true)
                setBindCompleteEnabled(true)
            }

            LKArticlesViewType.DISCOVER -> articleCellHelper.run {
                setIssueTitleEnabled(true)
                setPreviewEnabled(true)
                setSaveButtonEnabled(true)
                setSupTitleEnabled(true)
                setItemDividerEnabled(true)
                setReadingDurationEnabled(true)
                setOpenedStateEnabled(true)
            }
            LKArticlesViewType.MINIMAL -> articleCellHelper.run {
                setPreviewEnabled(true)
                setSaveButtonEnabled(true)
                setSupTitleEnabled(true)
                setItemDividerEnabled(true)
                setSettingsButtonEnabled(isNotSubscribed())
                setReadingDurationEnabled(true)
                setOpenedStateEnabled(true)
                // MINIMAL also asks for the margin reset, so its start and end margins are zeroed
                // unless summary margins are on too.
                setMarginsResetEnabled(true)
                setBindCompleteEnabled(true)
                setMinimalLayoutEnabled(true)
            }
        }
    }

    /**
     * A supTitle ending in !, ? or . is followed by a space, otherwise by a comma and a space, so
     * "Breaking" and "Rates rise" give "Breaking, Rates rise"; when one side is null or empty the
     * other is used alone, and the result is normalized.
     */
    private fun buildTitleWithSup(title: String?, supTitle: String?): String? {
        var newTitle = title
        if (!supTitle.isNullOrEmpty() && !title.isNullOrEmpty()) {
            newTitle = if (supTitle.endsWith("!") || supTitle.endsWith("?") || supTitle.endsWith(".")) {
                "$supTitle $title"
            } else {
                "$supTitle, $title"
            }
        } else if (!supTitle.isNullOrEmpty() && title.isNullOrEmpty()) {
            newTitle = supTitle
        } else if (supTitle.isNullOrEmpty() && !title.isNullOrEmpty()) {
            newTitle = title
        }
        return newTitle?.normalizeText()
    }

    // Removes the <em> tags and highlights the first tagged range
    private fun buildHighlightedSpannable(text: String): Spannable? {
        // Empty input gives null, which leaves the title view without text.
        if (text.isEmpty()) return null
        val results = mutableListOf<Pair<Int, Int>>()
        var cleanText = text

        // Each pass removes every <em> and </em> in the string, so the loop runs at most once and
        // records the range from the start to the first closing tag: "<em>Rate</em> cuts" becomes
        // "Rate cuts" with 0 to 4 highlighted.
        while (cleanText.startsWith("<em>")) {
            val start = cleanText.indexOf("<em>")
            cleanText = cleanText.replace("<em>", "")
            val end = cleanText.indexOf("</em>")
            cleanText = cleanText.replace("</em>", "")
            if (start != -1 && end != -1) {
                results.add(Pair(start, end))
            }
        }

        var spannable: Spannable = SpannableString(cleanText)
        if (results.isNotEmpty()) {
            for (result in results) {
                // A new span per range, since setting one span object a second time on a Spannable
                // moves it rather than adding it.
                val highlightedColor = BackgroundColorSpan(ContextCompat.getColor(context, R.color.brand_tertiary))
                spannable.setSpan(
                    highlightedColor,
                    result.first,
                    result.second,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            spannable = SpannableString(cleanText)
        }

        return spannable
    }

    /*

    Clicks

     */

    override fun onClick(v: View) {
        // Views are matched by reference against the bound fields; for the main layout the
        // optional listener gets articleIndex, the view type and parentId.
        when (v) {
            settingsButton -> {
                TODO("Implement settings click")
            }
            contentMainLayout -> {
                listener?.onArticleViewClicked(articleIndex, articleViewType, parentId)
            }
            else -> {

            }
        }
    }

    /*

    Bindings & Exporing

     */

    private fun bindTitle() {
        // A spannable title comes from snippets with highlighting; otherwise chooseTitle prefers a
        // non-empty fullTitle and falls back to the title built by getTitle.
        val needSpannableTitle: Boolean = articleCellHelper.isSpannableTitleEnabled()
        articleTitleText?.text = chooseTitle(needSpannableTitle)
    }

    private fun chooseTitle(needSpannableTitle: Boolean): CharSequence? {
        return if (needSpannableTitle) {
            getSpannableTitle()
        } else if (getFullTitle().isNotEmpty()) {
            getFullTitle()
        } else {
            getTitle()
        }
    }

    private fun bindSupTitle() {
        articleSupTitleText?.text = article?.supTitle
    }

    private fun bindSubTitle() {
        articleSubTitleText?.text = article?.subTitle
    }

    private fun bindPreviewText() {
        articlePreviewText?.text = article?.preview
    }

    /**
     * The load waits for the next pre-draw pass so the image view has been laid out before the
     * request starts.
     */
    private fun bindPrimeImage() {
        article?.primeImage?.let { primeImage ->
            if (primeImage.imageUrl.isNullOrEmpty()) {
                onPrimeImageUnavailable()
            } else {
                articlePrimeImage?.viewTreeObserver?.run {
                    addOnPreDrawListener(object : OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Removed before loading so later frames do not start the request
                            // again; returning true lets that frame draw.
                            articlePrimeImage?.viewTreeObserver?.removeOnPreDrawListener(this)
                            articlePrimeImage?.loadImage(
                                primeImage, PrimeImageRequestListener(this@LKBaseArticleView),
                                null, true
                            )
                            return true
                        }
                    })
                }
            }
        } ?: onPrimeImageUnavailable()
    }

    /**
     * CheckResult is suppressed because the value returned by the load call is not used.
     */
    @SuppressLint("CheckResult")
    private fun bindLogoImage() {
        // On success the logo replaces the author text and loses its placeholder background.
        article?.publication?.let { publication ->
            if (publication.logoUrlFull.isNullOrEmpty()) {
                onLogoUnavailable()
            } else {
                articleLogoImage?.loadImage(
                    publication.logoUrlFull,
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            articleLogoImage?.visibility = View.GONE
                            onLogoUnavailable()
                            // Returning false lets Glide carry on with its usual failure handling
                            // for the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            articleLogoImage?.setBackgroundColor(Color.TRANSPARENT)
                            articleLogoImage?.visibility = View.VISIBLE
                            articleAuthorText?.visibility = View.GONE
                            return false
                        }
                    }
                )
            }
        } ?: onLogoUnavailable()
    }

    /**
     * Picks the first date available: relative time from releaseDateTime when that flag is on,
     * then the issue's release date, then the article's; the relative path also hides the
     * separator and reading duration, and with no date the text and separator are hidden.
     */
    private fun bindPublishDate() {
        val releaseDateTime: OffsetDateTime? = article?.releaseDateTime

        if (articleCellHelper.isRelativeDateEnabled() && releaseDateTime != null) {
            articlePublishDateText?.text = formatReleaseTime(releaseDateTime)
            articleFooterPointSeparator?.visibility = View.GONE
            articleReadingDurationText?.visibility = View.GONE
            articlePublishDateText?.visibility = View.VISIBLE
            return
        }

        if (article?.issue?.releaseDate != null) {
            articlePublishDateText?.text = formatReleaseDate(article?.issue?.releaseDate)
            articlePublishDateText?.visibility = View.VISIBLE
            return
        }

        if (article?.releaseDate != null) {
            articlePublishDateText?.text = formatReleaseDate(article?.releaseDate)
            articlePublishDateText?.visibility = View.VISIBLE
            return
        }

        articlePublishDateText?.visibility = View.GONE
        articleFooterPointSeparator?.visibility = View.GONE
    }

    /**
     * A null or empty issue title hides the title and the footer separator.
     */
    private fun bindIssueTitle() {
        if (!article?.issue?.title.isNullOrEmpty()) {
            articleIssueTitle?.text = article?.issue?.title
            articleIssueTitle?.visibility = View.VISIBLE
        } else {
            articleIssueTitle?.visibility = View.GONE
            articleFooterPointSeparator?.visibility = View.GONE
        }
    }

    private fun formatReleaseDate(releaseDate: Date?): String {
        return DateConverter.formatDateWithFormat(releaseDate, "dd MMMM yyyy")
    }

    /**
     * Reports elapsed time in the largest whole unit: under a minute reads as 1 minute, then
     * minutes up to 59, hours up to 23, days up to 29, 30-day months below 360 days and 360-day
     * years after, so 45 days gives 45/30 = 1 month (singular string) and 800 days gives 2 years;
     * a future release time yields a negative duration, which the first branch also shows as 1
     * minute.
     */
    private fun formatReleaseTime(releaseDateTime: OffsetDateTime): String {
        val duration = Duration.between(releaseDateTime, OffsetDateTime.now())
        return when {
            duration.toMinutes() < 1 -> {
                context.getString(R.string.news_feed_article_reading_time_minute, 1)
            }
            duration.toMinutes() in 1..59 -> {
                context.getString(
                    R.string.news_feed_article_reading_time_minute, duration.toMinutes()
                        .toInt()
                )
            }
            duration.toHours() in 1..23 -> {
                context.getString(
                    when {
                        duration.toHours() == 1L -> R.string.news_feed_article_reading_time_hour
                        else -> R.string.news_feed_article_reading_time_hours
                    }, duration.toHours()
                )
            }
            duration.toDays() in 1..29 -> {
                context.getString(
                    when {
                        duration.toDays() == 1L -> R.string.news_feed_article_reading_time_day
                        else -> R.string.news_feed_article_reading_time_days
                    }, duration.toDays()
                )
            }
            duration.toDays() < 360 && duration.toDays() > 0L -> {
                context.getString(
                    when {
                        duration.toDays() / 30 == 1L -> R.string.news_feed_article_reading_time_month
                        else -> R.string.news_feed_article_reading_time_months
                    }, duration.toDays() / 30
                )
            }
            duration.toDays() >= 360 && duration.toDays() > 0L -> {
                context.getString(
                    when {
                        duration.toDays() / 360 == 1L -> R.string.news_feed_article_reading_time_year
                        else -> R.string.news_feed_article_reading_time_years
                    }, duration.toDays() / 360
                )
            }
            else -> {
                DateConverter.formatDateTimeWithFormat(releaseDateTime, "dd MMMM yyyy")
            }
        }
    }

    /**
     * Expects the view to already carry layout params when cellSize is positive, since those are
     * changed in place and set back.
     */
    private fun applyCellSize(view: View, cellSize: Float, ratio: Double?) {
        if (cellSize > 0f) {
            view.run {
                val layoutParams: ViewGroup.LayoutParams = view.layoutParams
                // Truncated to whole pixels: 300.7f gives a width of 300, and a ratio of 0.75 then
                // gives a height of 225.
                layoutParams.width = cellSize.toInt()
                ratio?.let {
                    layoutParams.height = (layoutParams.width * it).toInt()
                }
                setLayoutParams(layoutParams)
            }
        }
    }

    /*

    FavoriteArticleButtonListener

     */

    override fun onFavoriteSaved(button: LKFavoritesArticleButton) {

    }

    /**
     * Empty here, like onFavoriteSaved and onFavoriteChanged; subclasses override them to react to
     * the save button.
     */
    override fun onFavoriteRemoved(button: LKFavoritesArticleButton) {

    }

    override fun onFavoriteChanged(button: LKFavoritesArticleButton) {

    }

    /*

    ArticleVisibilityListener

     */
    override fun onAppear() {
    }

    /**
     * Empty here, like onAppear; subclasses override them to react to visibility changes.
     */
    override fun onDisappear() {

    }

    /**
     * Holds the view so Glide callbacks can reach its hook and image field; failure defers to
     * onPrimeImageUnavailable, success clears the placeholder background and shows the image, and
     * both return false so Glide still updates the target.
     */
    private class PrimeImageRequestListener(private val articleView: LKBaseArticleView) :
        RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            articleView.onPrimeImageUnavailable()
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            articleView.articlePrimeImage?.setBackgroundColor(Color.TRANSPARENT)
            articleView.articlePrimeImage?.visibility = View.VISIBLE
            return false
        }
    }

    /**
     * Waits for a layout pass in which the view has a non-zero size, removes itself so it runs
     * once, then reports the index of the text line at the bottom edge, height plus scrollY; any
     * view other than LKTextViewNew raises IllegalArgumentException, and without a text layout
     * nothing is reported.
     */
    private class LineCountListener(val view: View, private val handleLines: (lineCount: Int) -> Unit) : OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                if (view !is LKTextViewNew) {
                    throw IllegalArgumentException("Failed requirement.")
                }

                val height = view.height
                val scroll = view.scrollY
                view.layout?.let {
                    val lineNumber = it.getLineForVertical(height + scroll)
                    handleLines(lineNumber)
                }
            }
        }
    }

    /**
     * userHandler is resolved from the app graph on each call.
     */
    private fun isNotSubscribed(): Boolean {
        return !userHandler.isSubscribed()
    }
    /**
     * Without an article the save button is left unchanged.
     */
    private fun updateFavoriteButton() {
        article?.let {
            saveButton?.setArticle(it)
        }
    }


    /**
     * For subclasses: does nothing without a title view, and the callback runs on a later layout
     * pass, not during this call.
     */
    protected fun observeLineCount(handleLines: (lineCount: Int) -> Unit) {
        articleTitleText?.run {
            viewTreeObserver.addOnGlobalLayoutListener(LineCountListener(this, handleLines))
        }
    }

    /**
     * Starts from the article's supTitle and title and lets snippets of type SupTitle or Title
     * replace them, the last one of a type winning; <em> tags in their content become the
     * highlighted range.
     */
    private fun getSpannableTitle(): Spannable? {
        var supTitle: String? = article?.supTitle
        var title: String? = article?.title
        article?.snippets?.let { snippets ->
            for (snippet in snippets) {
                when (snippet.type) {
                    LKArticleSnippetType.SupTitle -> {
                        supTitle = snippet.content
                    }
                    LKArticleSnippetType.Title -> {
                        title = snippet.content
                    }
                    else -> {
                    }
                }
            }
        }
        return buildTitleWithSup(title, supTitle)?.let { buildHighlightedSpannable(it) }
    }

    /**
     * Returns an empty string when the article or its fullTitle is missing, which makes
     * chooseTitle fall through to getTitle.
     */
    private fun getFullTitle(): String {
        return this.article?.fullTitle?.normalizeText() ?: ""
    }

    /**
     * With all three parts, Template1 drops supTitle and joins title and subTitle with a space
     * after ending punctuation or ". " otherwise; other layouts join all three with spaces when
     * title and supTitle both end in punctuation, else put "." or ":" after supTitle depending on
     * its length.
     */
    private fun getTitle(): String {
        val articleLayout: LKArticle.LKArticleLayout? = article?.articleLayout
        var title: String = article?.title ?: ""
        val subTitle: String = article?.subTitle ?: ""
        var supTitle: String = article?.supTitle ?: ""

        // Example for a non-Template1 layout: supTitle "Economy" (7 characters), title "Rates
        // rise" and subTitle "What next" give "Economy:Rates rise. What next".
        if (subTitle.isNotEmpty() && supTitle.isNotEmpty() && title.isNotEmpty()) {
            title = if (articleLayout == LKArticle.LKArticleLayout.Template1) {
                if (title.endsWith("!") || title.endsWith("?") || title.endsWith(".")) {
                    "$title $subTitle"
                } else {
                    "$title. $subTitle"
                }
            } else {
                if ((title.endsWith("!") || title.endsWith("?") || title.endsWith(".")) &&
                    (supTitle.endsWith("!") || supTitle.endsWith("?") || supTitle.endsWith("."))
                ) {
                    "$supTitle $title $subTitle"
                } else {
                    //avec si le supTitle fait plus de 20 caracteres on ajoute un point
                    if (supTitle.length > 20) {
                        "$supTitle.$title. $subTitle"
                    } else {
                        "$supTitle:$title. $subTitle"
                    }
                }
            }
        } else if (title.isNotEmpty() && subTitle.isNotEmpty()) {
            // Without a supTitle, Template1 joins as above; other layouts put ". " after a title
            // longer than 20 characters and a bare ":" after a shorter one, so "Rates rise" and
            // "What next" give "Rates rise:What next".
            if (supTitle.isEmpty()) {
                if (articleLayout == LKArticle.LKArticleLayout.Template1) {
                    title = if (title.endsWith("!") || title.endsWith("?") || title.endsWith(".")) {
                        "$title $subTitle"
                    } else {
                        "$title. $subTitle"
                    }
                } else {
                    title = if (title.length > 20) {
                        "$title. $subTitle"
                    } else {
                        "$title:$subTitle"
                    }
                }
            } else {
                title = if (articleLayout == LKArticle.LKArticleLayout.Template1) {
                    "$subTitle"
                } else {
                    if (supTitle.length > 20) {
                        "$supTitle. $title"
                    } else {
                        "$supTitle:$title"
                    }
                }
            }
        }

        // Combinations not matched above, such as an empty subTitle, keep title as it came and
        // drop supTitle; the result is normalized like the other title paths.
        title = title.normalizeText()

        return title
    }


}
