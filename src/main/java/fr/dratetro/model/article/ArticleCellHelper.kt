package fr.dratetro.model.article

/**
 * Which parts of an article cell are bound and shown. The view type switches on its parts
 * (LKBaseArticleView's setupArticleLayoutCellHelper); a cell always has its title, date, prime
 * image, logo and its view's own styling (onBindSpecial) unless told otherwise, and nothing else.
 */
class ArticleCellHelper {

    private enum class Part {
        Title, SubTitle, SupTitle, Preview, ReadingDuration, PublishDate, IssueTitle, SaveButton,
        SettingsButton, PrimeImage, Logo, OpenedState, Special, Category, ItemDivider, SummaryMargins,
        MarginsReset, BindComplete, SpannableTitle, RelativeDate, MinimalLayout
    }

    private val enabled = mutableSetOf(Part.Title, Part.PublishDate, Part.PrimeImage, Part.Logo, Part.Special)

    private fun set(part: Part, enable: Boolean) {
        if (enable) enabled.add(part) else enabled.remove(part)
    }

    fun isTitleEnabled() = Part.Title in enabled
    fun isSubTitleEnabled() = Part.SubTitle in enabled
    fun setSupTitleEnabled(enable: Boolean) = set(Part.SupTitle, enable)
    fun isSupTitleEnabled() = Part.SupTitle in enabled
    fun setPreviewEnabled(enable: Boolean) = set(Part.Preview, enable)
    fun isPreviewEnabled() = Part.Preview in enabled
    fun setReadingDurationEnabled(enable: Boolean) = set(Part.ReadingDuration, enable)
    fun isReadingDurationEnabled() = Part.ReadingDuration in enabled
    fun isPublishDateEnabled() = Part.PublishDate in enabled
    fun setIssueTitleEnabled(enable: Boolean) = set(Part.IssueTitle, enable)
    fun isIssueTitleEnabled() = Part.IssueTitle in enabled
    fun setSaveButtonEnabled(enable: Boolean) = set(Part.SaveButton, enable)
    fun isSaveButtonEnabled() = Part.SaveButton in enabled
    fun setSettingsButtonEnabled(enable: Boolean) = set(Part.SettingsButton, enable)
    fun isSettingsButtonEnabled() = Part.SettingsButton in enabled
    fun setPrimeImageEnabled(enable: Boolean) = set(Part.PrimeImage, enable)
    fun isPrimeImageEnabled() = Part.PrimeImage in enabled
    fun setLogoEnabled(enable: Boolean) = set(Part.Logo, enable)
    fun isLogoEnabled() = Part.Logo in enabled
    fun setOpenedStateEnabled(enable: Boolean) = set(Part.OpenedState, enable)
    fun isOpenedStateEnabled() = Part.OpenedState in enabled
    fun isSpecialEnabled() = Part.Special in enabled
    fun isCategoryEnabled() = Part.Category in enabled
    fun setItemDividerEnabled(enable: Boolean) = set(Part.ItemDivider, enable)
    fun isItemDividerEnabled() = Part.ItemDivider in enabled
    fun isSummaryMarginsEnabled() = Part.SummaryMargins in enabled
    fun setMarginsResetEnabled(enable: Boolean) = set(Part.MarginsReset, enable)
    fun isMarginsResetEnabled() = Part.MarginsReset in enabled
    fun setBindCompleteEnabled(enable: Boolean) = set(Part.BindComplete, enable)
    fun isBindCompleteEnabled() = Part.BindComplete in enabled
    fun isSpannableTitleEnabled() = Part.SpannableTitle in enabled
    fun isRelativeDateEnabled() = Part.RelativeDate in enabled
    fun setMinimalLayoutEnabled(enable: Boolean) = set(Part.MinimalLayout, enable)

    // The reader's older article lists (its summary, its article list dialog) switch the same parts by what a
    // cell shows or hides: the badge is the category, the actions the settings button, the progress the
    // opened state, the author line the publication's logo (or its name), the publication the issue title.
    fun setShowTitle(show: Boolean) = set(Part.Title, show)
    fun setShowDate(show: Boolean) = set(Part.PublishDate, show)
    fun setShowImage(show: Boolean) = set(Part.PrimeImage, show)
    fun setShowFavorite(show: Boolean) = set(Part.SaveButton, show)
    fun setShowSummary(show: Boolean) = set(Part.Preview, show)
    fun showSpecialOffer(show: Boolean) = set(Part.Special, show)
    fun setShowBadge(show: Boolean) = set(Part.Category, show)
    fun setShowActions(show: Boolean) = set(Part.SettingsButton, show)
    fun setShowProgress(show: Boolean) = set(Part.OpenedState, show)
    fun setShowLogo(show: Boolean) = set(Part.Logo, show)
    fun setHideImage(hide: Boolean) = set(Part.PrimeImage, !hide)
    fun setHideSummary(hide: Boolean) = set(Part.Preview, !hide)
    fun setHideAuthor(hide: Boolean) = set(Part.Logo, !hide)
    fun setHideDate(hide: Boolean) = set(Part.PublishDate, !hide)
    fun setHideReadingTime(hide: Boolean) = set(Part.ReadingDuration, !hide)
    fun setHidePublication(hide: Boolean) = set(Part.IssueTitle, !hide)
    fun setHideBookmark(hide: Boolean) = set(Part.SaveButton, !hide)
    fun setHideShare(hide: Boolean) = set(Part.SettingsButton, !hide)
}
