package app.skeleton2

import app.analytics.AnalyticScreens
import app.analytics.AnalyticSections
import app.util.createIsoFormat
import co.belrovel.android.blocks.ui.DataType
import co.belrovel.android.networking.entity.LocalParamsDataEntity
import co.belrovel.android.networking.entity.OneTimeEventEntity
import co.belrovel.android.networking.entity.PageEntity
import co.belrovel.android.networking.entity.ParamsDataEntity
import co.belrovel.android.networking.entity.RepeatedEventEntity
import co.belrovel.android.networking.entity.ScheduledEntity
import co.belrovel.android.networking.entity.SequenceEntity
import co.belrovel.android.networking.entity.SequenceItemEntity
import co.belrovel.android.uimodels.PushSolicitationSource

/**
 * Helper to build simple Pages and Blocks to be displayed
 */
object SkeletonPages {

    /**
     * Shared read-only list, so handing it to any caller cannot let them add pages to it.
     */
    val emptyPages = emptyList<PageEntity>()

    /**
     * NewsFeed Media Page
     */
    val newsFeedMediaPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                viewStyle = "rich"
            ),
            type = PageEntity.ContentType.FEED_MEDIA.type,
            image = true,
            version = 0,
            analyticsProperties = hashMapOf(
                "InternalLocation" to AnalyticScreens.mediaPageScreen.value
            ),
        )
    )

    /**
     * Same analytics pair as userLibraryIssuesPages, namely the library screen and the issue
     * library section; only the content type tells the two apart.
     */
    val issuesLibraryPublicationPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                viewStyle = "rich"
            ),
            type = PageEntity.ContentType.ISSUES_LIBRARY_PUBLICATION.type,
            image = true,
            version = 0,
            analyticsProperties = hashMapOf(
                "InternalLocation" to AnalyticScreens.libraryScreen.value,
                "SectionLocation" to AnalyticSections.issueLibrarySection.value
            )
        )
    )

    /**
     * Shares the library screen and downloadLibrarySection analytics with issuesDownloadedPages;
     * only the content type differs.
     */
    val issuesDownloadedPublicationPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                viewStyle = "rich"
            ),
            type = PageEntity.ContentType.ISSUES_DOWNLOADED_PUBLICATION.type,
            image = true,
            version = 0,
            analyticsProperties = hashMapOf(
                "InternalLocation" to AnalyticScreens.libraryScreen.value,
                "SectionLocation" to AnalyticSections.downloadLibrarySection.value
            )
        )
    )

    val userLibraryIssuesPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                viewStyle = "rich"
            ),
            type = PageEntity.ContentType.ISSUES_LIBRARY_USER.type,
            image = true,
            version = 0,
            analyticsProperties = hashMapOf(
                "InternalLocation" to AnalyticScreens.libraryScreen.value,
                "SectionLocation" to AnalyticSections.issueLibrarySection.value
            )
        )
    )

    val issuesDownloadedPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                viewStyle = "rich"
            ),
            type = PageEntity.ContentType.ISSUES_DOWNLOADED.type,
            image = true,
            version = 0,
            analyticsProperties = hashMapOf(
                "InternalLocation" to AnalyticScreens.libraryScreen.value,
                "SectionLocation" to AnalyticSections.downloadLibrarySection.value
            )
        )
    )

    val issuesPublicationPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                viewStyle = "rich"
            ),
            type = PageEntity.ContentType.ISSUES_PUBLICATION.type,
            image = true,
            version = 0
        )
    )

    val savedArticlesPages = listOf(
        PageEntity(
            header = PageEntity.Header(
                viewStyle = "rich"
            ),
            type = PageEntity.ContentType.SAVED_ARTICLES.type,
            image = true,
            version = 0,
            analyticsProperties = hashMapOf(
                "InternalLocation" to AnalyticScreens.libraryScreen.value,
                "SectionLocation" to AnalyticSections.articleLibrarySection.value
            )
        )
    )

    /**
     * Must See Card
     */
    private val mustSeePages = listOf(
        PageEntity(
            header = PageEntity.Header(
                viewStyle = "rich",
                customTitle = "A ne pas manquer",
            ),
            type = "section",
            slug = "must see",
            blocks = listOf(
                PageEntity(
                    type = "mustSee",
                    image = true
                )
            )
        )
    )

    /**
     * Article Selection Card
     */
    private val contentALaUne = PageEntity.ContentType.ARTICLE_SELECTION.type
    /**
     * A one-time window of 12 hours, 09:30 to 21:30, in UTC as given by the trailing Z. Both
     * values are parsed once, when SkeletonPages is first initialised.
     */
    private val articleSelection = PageEntity(
        header = PageEntity.Header(
            viewStyle = "rich",
            customTitle = "One time scheduled event",
        ),
        type = contentALaUne,
        issueId = 12106,
        image = true,
        version = 0,
        scheduled = ScheduledEntity(
            oneTimeEvent = OneTimeEventEntity(
                startAt = createIsoFormat().parse("2023-03-10T09:30:00Z"),
                endAt = createIsoFormat().parse("2023-03-10T21:30:00Z"),
            )
        ),
    )

    /**
     * Repeating schedule with one daily window of 8 hours (15:00 to 23:00) and two timezones
     * windows of 4 hours (00:00 to 04:00) and 4.5 hours (15:00 to 19:30). The times are plain
     * HH:mm strings carrying no zone of their own.
     */
    private val articleSelectionRepeatSchedule =
        PageEntity(
            header = PageEntity.Header(
                viewStyle = "rich",
                customTitle = "Repeated scheduled event",
            ),
            type = contentALaUne,
            issueId = 14080,
            image = true,
            version = 0,
            scheduled = ScheduledEntity(
                schedule = RepeatedEventEntity(
                    monthly = SequenceEntity(
                        daily = listOf(
                            SequenceItemEntity(
                                startsAt = "15:00",
                                endsAt = "23:00",
                            ),
                        ),
                        timezones = listOf(
                            SequenceItemEntity(
                                startsAt = "00:00",
                                endsAt = "04:00",
                            ),
                            SequenceItemEntity(
                                startsAt = "15:00",
                                endsAt = "19:30",
                            ),
                        ),
                    ),
                ),
            ),
        )

    /**
     * Yields three pages in this order: the mustSee section, then the one-time article selection,
     * then the repeated one.
     */
    val featureTogglePages = mustSeePages + listOf(
        articleSelection,
        articleSelectionRepeatSchedule
    )

    private val contentTypeSection = PageEntity.ContentType.SECTION.type
    /**
     * The daily digest block is typed as REVIEWS, not by a content type of its own.
     */
    private val contentTypeDailyDigest = PageEntity.ContentType.REVIEWS.type
    /**
     * Blocks for mochaHomePages use version 1, while the standalone library and feed pages above
     * use 0. This block alone has no analyticsProperties.
     */
    private val dailyDigestPageEntity = PageEntity(
        type = contentTypeDailyDigest,
        payload = PageEntity.Payload(
            banner = PageEntity.Banner(
                title = "dailyDigest.title",
                subtitle = "dailyDigest.description"
            )
        ),
        image = true,
        version = 1,
    )

    /**
     * Most home blocks tag themselves with a LabelBlock analytics value.
     * pushSolicitationPageEntity uses InternalLocation instead.
     */
    private val favoritesPublicationPageEntity = PageEntity(
        type = PageEntity.ContentType.FAVORITES_PUBLICATION.type,
        header = PageEntity.Header(
            viewStyle = "rich",
            title = "block.myIssues.title",
            subtitle = "block.myIssues.subtitle",
            callToAction = "belrovel://home/publications"
        ),
        image = true,
        version = 1,
        analyticsProperties = hashMapOf(
            "LabelBlock" to "MyIssues"
        )
    )

    /**
     * Only this block carries localParams. They mark the solicitation as coming from HOME and set
     * isVerticalAlign to true.
     */
    private val pushSolicitationPageEntity = PageEntity(
        type = PageEntity.ContentType.PUSH_SOLICITATION.type,
        header = PageEntity.Header(
            viewStyle = "rich",
        ),
        image = true,
        version = 1,
        analyticsProperties = hashMapOf(
            "InternalLocation" to AnalyticScreens.myHomeScreen.value
        ),
        localParams = LocalParamsDataEntity.PushSolicitationParams(
            source = PushSolicitationSource.HOME.source,
            isVerticalAlign = true,
        ),
    )

    /**
     * The only block with orientation "full" and dataCuratedParams. The latter selects the
     * PreferredContent data type by its id.
     */
    private val myArticlesPageEntity = PageEntity(
        type = PageEntity.ContentType.DATA_CURATED_ARTICLES.type,
        orientation = "full",
        header = PageEntity.Header(
            viewStyle = "rich",
            title = "block.dataCurated.articles.title",
            subtitle = "block.dataCurated.articles.subtitle",
            scope = "seeAll"
        ),
        image = true,
        version = 1,
        analyticsProperties = hashMapOf(
            "LabelBlock" to "MyArticles"
        ),
        dataCuratedParams = ParamsDataEntity(
            dataType = DataType.PreferredContent.id,
        )
    )

    private val myMediasPageEntity = PageEntity(
        type = PageEntity.ContentType.FAVORITES_MEDIA.type,
        header = PageEntity.Header(
            viewStyle = "rich",
            title = "block.myMedias.title",
            subtitle = "block.myMedias.subtitle",
            scope = "seeAll"
        ),
        image = true,
        version = 1,
        analyticsProperties = hashMapOf(
            "LabelBlock" to "MyMedias"
        ),
    )

    private val ongoingReadingsPageEntity = PageEntity(
        type = PageEntity.ContentType.CURRENT_READING.type,
        header = PageEntity.Header(
            viewStyle = "rich",
            title = "library_current_reading",
            subtitle = "block.header.ongoing.readings.subtitle",
            scope = "seeAll"
        ),
        image = true,
        version = 1,
        analyticsProperties = hashMapOf(
            "LabelBlock" to "OngoingReadings"
        ),
    )

    /**
     * One section page wrapping six blocks. List order fixes their order, so ongoing readings
     * comes before my medias even though the declarations above run the other way.
     */
    val mochaHomePages = listOf(
        PageEntity(
            type = contentTypeSection,
            image = true,
            version = 1,
            blocks = listOf(
                dailyDigestPageEntity,
                favoritesPublicationPageEntity,
                pushSolicitationPageEntity,
                myArticlesPageEntity,
                ongoingReadingsPageEntity,
                myMediasPageEntity,
            ),
        )
    )
}
